/*
 * Shows a full-width, non-cancelable subscription notice whose look is read from a theme style
 * when the dialog is created. The binding is built lazily by a factory given this dialog, and
 * onCreate fills the private style fields from themeStyle before applying them to the views.
 * Subscription products with a non-zero subscribe price hand the notice text to an auto-renew
 * price lookup with a listener bound to this dialog. All other products get a fixed notice with
 * one clickable service-protocol link built here.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import app.model.AutoSubListener
import app.model.DialogProtocolBinding
import app.model.MemberNoticeBindingFactory
import app.model.ProtocolClickableSpan
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity

class ProtocolDialog(
    context: Context,
    val product: ProductEntity,
    val callback: () -> Unit
) : Dialog(context, R.style.SubDialogStyle) {

    /**
     * The binding is created on first access, so its views are first inflated when onCreate calls
     * setContentView.
     */
    val binding: DialogProtocolBinding by lazy(MemberNoticeBindingFactory(this))

    /**
     * Set this before onCreate runs. The style attributes are read only once there, so a later
     * change has no effect.
     */
    var themeStyle = R.style.MemberNoticeDialog
    private var closeIcon: Drawable? = null
    private var background: Drawable? = null
    private var buttonBackground: Drawable? = null
    /**
     * These defaults hold only until onCreate, which overwrites each one from the theme using the
     * same fallback values.
     */
    private var titleColor: Int = Color.BLACK
    private var protocolTextColor: Int = "#FF7E7975".toColorInt()
    var linkColor: Int = Color.parseColor("#FF0660FC")
    private var buttonTextColor: Int = Color.BLACK
    var serviceProtocol: String = ""
    var renewalProtocol: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Attributes are resolved from themeStyle against the ProtocolDialogTheme set. Each lookup
        // below has its own fallback, so a style that lacks an attribute still renders.
        val ta = context.theme.obtainStyledAttributes(themeStyle, R.styleable.ProtocolDialogTheme)
        closeIcon = ta.getDrawable(R.styleable.ProtocolDialogTheme_closeIcon)
            ?: AppCompatResources.getDrawable(context, R.drawable.ic_dialog_close)
        background = ta.getDrawable(R.styleable.ProtocolDialogTheme_background)
            ?: AppCompatResources.getDrawable(context, R.drawable.bg_white_radius_16)
        titleColor = ta.getColor(R.styleable.ProtocolDialogTheme_titleColor, Color.BLACK)
        linkColor = ta.getColor(R.styleable.ProtocolDialogTheme_subLinkSpanColor,"#FF0660FC".toColorInt())
        protocolTextColor = ta.getColor(R.styleable.ProtocolDialogTheme_subProtocolTextColor, "#FF7E7975".toColorInt())
        buttonBackground =
            ta.getDrawable(R.styleable.ProtocolDialogTheme_buttonBackground) ?: ColorDrawable(
                Color.WHITE
            )
        buttonTextColor = ta.getColor(R.styleable.ProtocolDialogTheme_buttonTextColor, Color.BLACK)
        serviceProtocol = ta.getString(R.styleable.ProtocolDialogTheme_vipServiceProtocol) ?: ""
        renewalProtocol = ta.getString(R.styleable.ProtocolDialogTheme_vipRenewalProtocol) ?: ""
        // Recycling must come after the last read from the TypedArray.
        ta.recycle()

        // Neither back nor an outside tap closes the dialog, so closing is left to the click
        // listeners set below.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setWindowAnimations(R.style.show_bottom_in_out)
            // The layout params are read, widened and assigned back, because the window applies
            // changed attributes when they are set.
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = lp
        }

        binding.container.background = background
        binding.ivClose.setImageDrawable(closeIcon)
        binding.title.setTextColor(titleColor)
        binding.tvMemberNoticeInfo.setTextColor(protocolTextColor)
        binding.tvPayNow.setBackground(buttonBackground)
        binding.tvPayNow.setTextColor(buttonTextColor)

        // Code 0 on the close icon dismisses this dialog. The pay button uses
        // app.subscribe.DialogClickListener with code 1, not this package's listener.
        binding.ivClose.setOnClickListener(DialogClickListener(0, this))
        binding.tvPayNow.setOnClickListener(app.subscribe.DialogClickListener(1, this))

        // For example, a subscription product whose subscribe price is 0 falls to the else branch
        // and gets the fixed notice instead of a price lookup.
        if (product.isSubProduct() && product.sku.subscribePrice != 0L) {
            PaySdkManager.getAutoSubPrice(
                product.sku,
                AutoSubListener(this, 0)
            )
        } else {
            // The protocol name is wrapped in brackets so that the same bracketed string can be
            // found again inside the formatted notice.
            val protocolString =
                "《${context.getString(R.string.string_protocol_vip_service)}》"
            val protocol = context.getString(R.string.str_member_notice_bottom_forever, protocolString)
            val spannableString = SpannableString(protocol)

            // The span covers exactly the bracketed name. For example, index 12 with a 6-character
            // string gives the range 12 to 18, end exclusive.
            val index = protocol.indexOf(protocolString)
            spannableString.setSpan(
                ProtocolClickableSpan(
                    linkColor,
                    1,
                    this
                ),
                index, index + protocolString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A transparent highlight keeps a pressed link from drawing a colored box, and
            // LinkMovementMethod is what lets the span receive taps.
            binding.tvMemberNoticeInfo.highlightColor =
                ContextCompat.getColor(context, R.color.transparent)
            binding.tvMemberNoticeInfo.text = spannableString
            binding.tvMemberNoticeInfo.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    /**
     * Resolves the string through the dialog's context, so it follows that context's
     * configuration.
     */
    fun getString(@StringRes stringRes: Int): String {
        return context.getString(stringRes)
    }
}
