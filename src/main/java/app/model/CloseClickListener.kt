package app.model

import com.base.subscribe.module.login.ALiLoginActivity

/**
 * Agreeing in the login consent dialog (kind 0): ticks the Alipay login page's agreement box and
 * presses its login button again, which now logs in.
 */
class CloseClickListener(private val activity: ALiLoginActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.binding.agreementCheckBox.isChecked = true
        activity.binding.loginButton.performClick()
    }
}
