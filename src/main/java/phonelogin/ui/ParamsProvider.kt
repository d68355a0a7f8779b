package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

internal object ParamsProvider : () -> PhoneLoginParamsBuilder? {
    /**
     * Reads the builder on each call and may return null.
     */
    override fun invoke(): PhoneLoginParamsBuilder? = PhoneLoginHelper.getParams().paramsBuilder
}
