/*
 * Returns PhoneLoginHelper.params, read fresh on each call and typed as Any?.
 */
package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

internal object ParamsValueProvider : Function0<Any?> {
    override fun invoke(): Any? = PhoneLoginHelper.params
}
