/*
 * Builds the member notice's bottom text once the auto-renewal price arrives. The price, the
 * renewal period and both protocol titles in 《》 fill one string. Each title then gets a span that
 * opens its protocol.
 */
package app.model

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import app.dialog.ProtocolDialog
import com.base.subscribe.R

/**
 * The auto-renewal price of the member notice's product arrives (kind 0, the one the program
 * uses): the notice says the price and period and links both protocols.
 */
class AutoSubListener(
    private val dialog: ProtocolDialog,
    private val kind: Int
) : (String?) -> Unit {
    override fun invoke(price: String?) {
        val product = dialog.product
        // A sku of -1 or 0 days leaves the renewal period out of the text.
        val renewal = if (product.sku.days == -1 || product.sku.days == 0) "" else product.renewalPeriod
        val vipServiceText = "《${dialog.getString(R.string.string_protocol_vip_service)}》"
        val renewalText = "《${dialog.getString(R.string.string_protocol_renewal)}》"
        val fullText = dialog.context.getString(
            R.string.str_member_notice_bottom, price ?: "", renewal, vipServiceText, renewalText
        )
        val spannable = SpannableString(fullText)
        // Each span covers the first place its title appears in the formatted text.
        val vipStart = fullText.indexOf(vipServiceText)
        // The span's 1 opens the VIP service protocol; the renewal span below uses 0.
        spannable.setSpan(
            ProtocolClickableSpan(dialog.linkColor, 1, dialog),
            vipStart, vipStart + vipServiceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val renewalStart = fullText.indexOf(renewalText)
        spannable.setSpan(
            ProtocolClickableSpan(dialog.linkColor, 0, dialog),
            renewalStart, renewalStart + renewalText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val textView = dialog.binding.tvMemberNoticeInfo
        // A transparent highlight stops a tapped link from flashing. LinkMovementMethod makes the
        // spans clickable.
        textView.highlightColor = ContextCompat.getColor(dialog.context, R.color.transparent)
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
