/*
 * Text watcher for the phone field. It shows the clear icon whenever there is text, and enables
 * btnGetPhone only when the whole input matches PHONE_PATTERN. Blank or null text hides the icon
 * and disables the button.
 */
package phonelogin.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import java.util.regex.Pattern

/**
 * Matches exactly 11 digits: one of the listed three-digit prefixes starting with 1, then eight
 * more digits.
 */
private const val PHONE_PATTERN =
    "^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$"

//手机号输入监听
class PhoneInputWatcher internal constructor(private val frag: PlPhoneInputFrag,private val binding:PhoneInputBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val phone = s?.toString()
        if (phone.isNullOrBlank()) {
            binding.ivClearInput.visibility = View.GONE
            binding.btnGetPhone.isEnabled = false
        } else {
            binding.ivClearInput.visibility = View.VISIBLE
            binding.btnGetPhone.isEnabled = phone.isNotEmpty() && Pattern.matches(PHONE_PATTERN, phone)
            // Toasts only at exactly 11 characters that fail the pattern, e.g. 12345678901;
            // shorter partial input stays silent.
            if (phone.length == 11 && (phone.isEmpty() || !Pattern.matches(PHONE_PATTERN, phone))) {
                Toast.makeText(frag.requireContext(), R.string.str_pl_phone_err,Toast.LENGTH_SHORT).show()
            }
        }
    }
}
