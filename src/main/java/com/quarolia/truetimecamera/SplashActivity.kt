/*
 * Shows the splash screen and, on demand, a non-dismissable privacy dialog, then moves on to
 * MainActivity. initViews hands control to a SplashPresenter built with this activity, and the
 * presenter reaches back through the SplashPresenter.View methods implemented here. The dialog's
 * agree button receives the presenter's PrivacyCallback. Navigation happens once, three seconds
 * after navigateToMainAfterDelay is called.
 */
package com.quarolia.truetimecamera

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quarolia.truetimecamera.main.MainActivity
import splashbinding.SplashBinding
import analytics.Analytics
import privacy.ActionClickListener
import privacy.AgreeClickListener
import privacy.PrivacyPolicySpan
import privacy.UserAgreementSpan
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dialogbinding.PrivacyDialogBinding
import base.BaseActivity
import dialog.CustomDialog

class SplashActivity : BaseActivity(), SplashPresenter.View {

    override fun inflateContentView(): View {
        val binding = SplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        // The activity goes in as both constructor arguments, and start receives state, which is
        // not declared in this class.
        SplashPresenter(this, this).apply {
            start(state)
        }
    }

    override fun showPrivacyDialog(callback: PrivacyCallback) {
        val dialog = CustomDialog(this)
        val dialogView = PrivacyDialogBinding.inflate(LayoutInflater.from(this))

        //文本分段
        val appName = getString(R.string.app_name)
        val privacy = getString(R.string.water_privacy_policy_uac)
        val agreement = getString(R.string.water_user_agreement_uac)
        // The link ranges below are found by searching this formatted text for the same privacy
        // and agreement strings, so each span lands on text that matches it exactly.
        val contentStr = getString(R.string.user_desc, appName, privacy, agreement)
        val titleStr = getString(R.string.user_desc_new_tip, privacy, agreement)
        dialogView.message.text = titleStr
        // indexOf gives the first occurrence and the end is exclusive; a 6-character title found
        // at index 10 covers 10 until 16.
        val span1Start = contentStr.indexOf(privacy)
        val span1End = span1Start + privacy.length

        val span2Start = contentStr.indexOf(agreement)
        val span2End = span2Start + agreement.length

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a range outside that
        // span.
        val spanString = SpannableString(contentStr)
        spanString.setSpan(
            PrivacyPolicySpan(this),
            span1Start,
            span1End,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            UserAgreementSpan(this),
            span2Start,
            span2End,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dialogView.action.text = spanString
        // Without LinkMovementMethod the TextView does not pass taps to the spans, so neither link
        // would respond.
        dialogView.action.movementMethod = LinkMovementMethod.getInstance()
        // 初始化弹窗按钮
        dialogView.agree.setOnClickListener(AgreeClickListener(callback, dialog))
        dialogView.cancel.setOnClickListener(ActionClickListener(0, this))
        // The !! throws a NullPointerException if the dialog has no container.
        dialog.container!!.addView(dialogView.root)
        // Back presses and outside taps cannot close the dialog, leaving agree or cancel as the
        // only ways out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun navigateToMainAfterDelay() {
        // The coroutine belongs to lifecycleScope, so if the activity is destroyed before the 3000
        // ms pass, nothing is started or logged.
        lifecycleScope.launch {
            delay(3000)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            Analytics.logEvent(this@SplashActivity, "splash", null)
            // Finishing removes the splash from the back stack, so Back in MainActivity does not
            // return here.
            finish()
        }
    }


    companion object {
        const val ZERO = 0
    }

}
