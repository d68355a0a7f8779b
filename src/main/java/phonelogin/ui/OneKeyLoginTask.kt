package phonelogin.ui

import app.login.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean

/**
 * A deferred one-key login. Nothing is sent until it is invoked, and pkg and tk are read from
 * PhoneLoginHelper.params then.
 */
class OneKeyLoginTask(
    private val repository: LoginApi,
    private val requestBean: OneKeyLoginRequestBean,
) : suspend () -> OneKeyLoginResultBean {
    override suspend fun invoke(): OneKeyLoginResultBean {
        return repository.loginOneKey(
            PhoneLoginHelper.params.pkg, 
            PhoneLoginHelper.params.tk,
            "android", 
            7, 
            requestBean
        )
    }
}
