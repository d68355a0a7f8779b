/*
 * Reads "extra_phone" from the fragment arguments at call time, returning an empty string when
 * there are no arguments or no such key.
 */
package phonelogin.ui

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

class PhoneNumberArgProvider(private val frag: PlVerifyInputFrag) : () -> String {
    override fun invoke(): String {
        val args = frag.arguments
        return args?.getString("extra_phone", "") ?: ""
    }
}
