package phonelogin.ui

import app.login.PhoneLoginParams
import com.callaren.phonelogin.PhoneLoginHelper

internal object ParamsProvider : () -> PhoneLoginParams {
    /**
     * Reads the login parameters on each call.
     */
    override fun invoke(): PhoneLoginParams = PhoneLoginHelper.params
}
