/*
 * Shows the auto-renewal confirmation dialog for one product. onCreate sets the layout, and
 * onStart builds the notice text with two clickable agreement titles and wires the buttons to the
 * shared click listeners. Confirm runs onConfirm and then dismisses, while cancel only dismisses.
 */
package app.click

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.RenewalAgreementClickListener
import app.model.VipServiceSpan
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @Description 订阅确认弹窗，展示续费说明与协议链接
 */
class SubscribeDialog(context: Activity, val product: ProductEntity) :
    Dialog(context, R.style.SubDialogStyle) {
    /**
     * Set by the caller before the user confirms, and read by ActionClickListener when the confirm
     * button is clicked.
     */
    var onConfirm: (() -> Unit)? = null
    val noticeText: String = ""
    val footerText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_auto_renewal_notice)
    }

    /**
     * Runs on every start, so the text and listeners are rebuilt each time the dialog is shown.
     * Views missing from the layout are skipped by the safe calls.
     */
    override fun onStart() {
        super.onStart()
        val noticeView = findViewById<TextView>(R.id.sub_renewal_notice)
        val confirmButton = findViewById<View>(R.id.sub_confirm)
        val cancelButton = findViewById<View>(R.id.sub_cancel)
        val noticeSpan = createNoticeText()
        noticeView?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        noticeView?.text = noticeSpan
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight set above
        // keeps a tapped title from being tinted.
        noticeView?.movementMethod = LinkMovementMethod.getInstance()
        confirmButton?.setOnClickListener(ActionClickListener(0, this))
        cancelButton?.setOnClickListener(DialogButtonListener(0, this))
    }

    private fun createNoticeText(): SpannableString {
        // The stored price is divided by 100 to two decimals, so 1999 becomes 19.99. Any digits
        // past the second decimal are cut off rather than rounded.
        val productPrice = BigDecimal(product.sku.subscribePrice)
            .divide(100.toBigDecimal(), 2, RoundingMode.DOWN)
        // A days value of -1 or 0 leaves the renewal period out of the formatted notice.
        val renewal = if (product.sku.days == -1 || product.sku.days == 0) {
            ""
        } else {
            product.renewalPeriod
        }
        var vipServiceText = context.getString(R.string.string_protocol_vip_service)
        vipServiceText = "《$vipServiceText》"
        var renewalText = context.getString(R.string.string_protocol_renewal)
        renewalText = "《$renewalText》"
        val fullText = context.getString(
            R.string.str_member_notice_bottom,
            productPrice,
            renewal,
            vipServiceText,
            renewalText
        )
        val ssb = SpannableString(fullText)
        // Both bracketed titles must appear in the formatted text. indexOf marks only the first
        // match of each, and a missing title gives -1, which setSpan rejects.
        val renewalStart = fullText.indexOf(renewalText, 0)
        val renewalEnd: Int = renewalStart + renewalText.length
        val vipServiceStart = fullText.indexOf(vipServiceText, 0)
        val vipServiceEnd: Int = vipServiceStart + vipServiceText.length
        val vipSpan = VipServiceSpan(this@SubscribeDialog)
        val renewalSpan = RenewalAgreementClickListener(this@SubscribeDialog)
        ssb.setSpan(renewalSpan, renewalStart, renewalEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(vipSpan, vipServiceStart, vipServiceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

}
