/*
 * Clickable span for the privacy-policy text. A tap opens the policy page in WebViewActivity with
 * the home_page_policy string resource. The span draws its text underlined and fake-bold in
 * textColor02, with any shadow cleared.
 */
package app.inject

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.product.base.ui.WebViewActivity
import com.quarolia.truetimecamera.LauncherActivity
import com.quarolia.truetimecamera.R

/**
 * 隐私政策
 * @param activity LauncherActivity
 */
class UserPolicySpan(private val activity: LauncherActivity): ClickableSpan() {
    override fun onClick(widget: View) {
        WebViewActivity.start(activity,R.string.home_page_policy,
            "https://static.company.example/app/policy.html")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.resources.getColor(R.color.textColor02)
        ds.clearShadowLayer()
        ds.isUnderlineText = true
        ds.isFakeBoldText = true
    }
}
