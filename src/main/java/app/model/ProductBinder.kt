/*
 * Handles one-argument callbacks for two hosts. One constructor fixes mode 0 for an
 * AutoRenewalNoticeDialog and the other fixes mode 1 for a SingleProductFragment; invoke casts
 * target back to match. In mode 0 the argument is ignored and the dialog is dismissed. In mode 1
 * the argument is read as a nullable ProductEntity. A non-null value binds the fragment's product
 * into its views, starts the button animation and builds a protocol text with two clickable spans,
 * while null shows a NetErrorDialog built with a SingleProductDataLoader.
 */
package app.model

import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import app.subscribe.ui.NetErrorDialog
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog
import subscribe.ui.BoldTypefaceDelegate
import subscribe.ui.SingleProductFragment

class ProductBinder : Function1<Any?, Unit> {
    /**
     * 0 selects the dialog path; any other value takes the fragment path.
     */
    val mode: Int
    /**
     * Both host types are stored under this shared interface and cast back in invoke according to
     * mode.
     */
    val target: View.OnCreateContextMenuListener

    constructor(dialog: AutoRenewalNoticeDialog) {
        mode = 0
        target = dialog
    }

    constructor(fragment: SingleProductFragment) {
        mode = 1
        target = fragment
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val dialog = target as AutoRenewalNoticeDialog
                dialog.dismiss()
            }

            else -> {
                // A non-null value only marks success; the views are filled from fragment.product,
                // not from this value.
                val bean = p1 as ProductEntity?

                val fragment = target as SingleProductFragment
                val binding = fragment.binding
                var isDataValid = false

                fragment.dismissProgress()

                if (bean != null) {
                    // The icon is shown only while the feature flags report enabled.
                    binding?.icon?.visibility = if (SubUtils.getFeatureFlags().isEnabled()) View.VISIBLE else View.GONE

                    fragment.product?.let { entity ->
                        entity.sku?.let { sku ->
                            PaySdkManager.getTimerTag(sku, PaySdkManager.PAGE_SINGLE, NoOpStringFunction)
                            // A missing detail, button text or tag falls back to an empty string.
                            val description = sku.detail ?: ""
                            val renewalTag = entity.external?.btnText ?: ""
                            val tag = entity.external?.btnTag ?: ""

                            binding?.detail?.text = description
                            binding?.lottie?.setAnimation("lottie_sub_vip_blue_botton.json")
                            binding?.lottie?.repeatCount = ValueAnimator.INFINITE
                            binding?.lottie?.speed = 1.4f
                            binding?.lottie?.playAnimation()
                            binding?.lottie?.setFontAssetDelegate(BoldTypefaceDelegate())

                            // Every text layer in the animation is replaced by the renewal text,
                            // whatever its original string.
                            val textDelegate = object : TextDelegate(binding?.lottie) {
                                override fun getText(input: String): String = renewalTag
                            }
                            binding?.lottie?.setTextDelegate(textDelegate)

                            // An empty tag leaves the tag view's visibility as it was.
                            if (!TextUtils.isEmpty(tag)) {
                                binding?.tag?.visibility = View.VISIBLE
                                binding?.tag?.text = tag
                            }
                        }
                    }

                    val memberServiceProtocol = fragment.getString(R.string.sub_member_service_protocol)
                    val autoRenewProtocol = fragment.getString(R.string.sub_auto_renew_protocol)
                    // Converts the price from cents to yuan, so 1800 becomes 18, then joins it
                    // with the yuan label and the renewal period inside the article string.
                    val formattedPrice = SubUtils.formatCentsToYuan(
                            fragment.product?.sku?.subscribePrice.toString()
                    )
                    // fragment.product must be set on this path; the non-null assertion throws
                    // otherwise.
                    val renewalPeriod = fragment.product!!.renewalPeriod
                    val fullString = fragment.getString(
                            R.string.sub_vip_single_article_str,
                            "${formattedPrice}${fragment.getString(R.string.string_yuan)}/$renewalPeriod"
                    )
                    val spannableString = SpannableString(fullString)
                    // Both protocol names must occur in the formatted string, since a missing one
                    // gives index -1 and setSpan does not accept a negative start.
                    val memberServiceStart = fullString.indexOf(memberServiceProtocol)
                    val autoRenewStart = fullString.indexOf(autoRenewProtocol)

                    val serviceClick = ServiceProtocolClickListener(fragment)
                    val autoRenewClick = RenewalProtocolClickListener(fragment)

                    spannableString.setSpan(serviceClick, memberServiceStart, memberServiceStart + memberServiceProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(autoRenewClick, autoRenewStart, autoRenewStart + autoRenewProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // A transparent highlight stops a tapped span from being tinted; this is
                    // skipped when the fragment has no context.
                    fragment.context?.let {
                        binding?.protocol?.highlightColor = ContextCompat.getColor(it, R.color.transparent)
                    }
                    binding?.protocol?.text = spannableString
                    // LinkMovementMethod routes taps on the TextView to the clickable spans.
                    binding?.protocol?.movementMethod = LinkMovementMethod.getInstance()

                    isDataValid = true
                }

                // Reached only for a null argument; the error dialog needs a context, so nothing
                // is shown when the fragment has none.
                if (!isDataValid) {
                    fragment.dismissProgress()
                    fragment.context?.let {
                        val retryCallback = SingleProductDataLoader(fragment)
                        NetErrorDialog(it, retryCallback).show()
                    }
                }
            }
        }
    }
}
