/*
 * Returns PhoneLoginHelper.params.tk on each call; LoginEnv uses it for appToken.
 */
package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

object AppTokenProvider : () -> Any? {
    override fun invoke(): Any? = PhoneLoginHelper.params.tk
}
