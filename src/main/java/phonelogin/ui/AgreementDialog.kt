/*
 * Shows a consent dialog that ignores taps outside it. Its texts, colours, sizes and button
 * backgrounds come from the style resource in PhoneLoginHelper.mConfirmDialogStyleRes, and each
 * one is applied only when its attribute yields a value. onCreate reads that style into one
 * TypedArray, styles the title and buttons, wires the buttons, then hands the same array to
 * initDealText and recycles it only afterwards. Cancel dismisses the dialog and finishes the
 * hosting Activity, while Agree dismisses it and then runs onConfirm.
 */
package phonelogin.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlin.jvm.internal.Ref
import app.model.PhoneLoginUtils
import app.model.PhoneLoginUtils.setDebouncedClickListener

class AgreementDialog(context: Context, private val onConfirm: () -> Unit) :
    Dialog(context, R.style.PnCustomDialog) {

    /**
     * Inflated on first access, normally by setContentView in onCreate; initDealText also reads
     * it, so calling that earlier inflates the views earlier.
     */
    private val binding by lazy {
        VerifyDialogInflater(this).invoke()
    }

    /**
     * Each label falls back to a string resource when the array is null, the attribute is absent
     * or the value is blank; the URLs stay null in those cases. The labels live in Ref.ObjectRef
     * holders kept by the spans, which read element when tapped.
     */
    fun initDealText(typedArray: TypedArray?) {
        val privacy = Ref.ObjectRef<String>()
        privacy.element = typedArray?.getString(R.styleable.PnDialog_pn_privacy_policy_text)
            ?: context.getString(R.string.str_pl_privacy_policy)
        if (privacy.element.isNullOrBlank()) {
            privacy.element = context.getString(R.string.str_pl_privacy_policy)
        }
        val privacyUrl = typedArray?.getString(R.styleable.PnDialog_pn_privacy_policy_url)

        val protocol = Ref.ObjectRef<String>()
        protocol.element = typedArray?.getString(R.styleable.PnDialog_pn_user_agreement_text)
            ?: context.getString(R.string.str_pl_str_protocol)
        if (protocol.element.isNullOrBlank()) {
            protocol.element = context.getString(R.string.str_pl_str_protocol)
        }
        val protocolUrl = typedArray?.getString(R.styleable.PnDialog_pn_user_agreement_url)
        // The same colour resource is the default for a missing attribute and the fallback for a
        // null array.
        val dialogClickSpanColor = typedArray?.getColor(
            R.styleable.PnDialog_pn_deal_text_url_area_color,
            ContextCompat.getColor(context, R.color.color_2782FF)
        ) ?: ContextCompat.getColor(context, R.color.color_2782FF)
        val privacyTag = "《${privacy.element}》"
        val protocolTag = "《${protocol.element}》"
        val content = context.getString(
            R.string.str_pl_code_verify_user_info,
            privacyTag,
            protocolTag
        )

        val spannableString = SpannableString(content)

        // indexOf finds only the first occurrence: for content "Read 《Privacy》 and 《Terms》",
        // privacyStart is 5 and privacyEnd is 14. An absent tag gives -1, so setSpan throws and
        // the catch in onCreate swallows it; identical labels put both spans on the first tag.
        val privacyStart = content.indexOf(privacyTag, 0)
        val privacyEnd = privacyStart + privacyTag.length
        val protocolStart = content.indexOf(protocolTag, 0)
        val protocolEnd = protocolStart + protocolTag.length

        val privacyClickableSpan =
            AgreementClickListener(dialogClickSpanColor, this, privacy, privacyUrl)
        val protocolClickableSpan =
            ProtocolLinkClickListener2(dialogClickSpanColor, this, protocol, protocolUrl)

        spannableString.setSpan(privacyClickableSpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(protocolClickableSpan, protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.dealText.text = spannableString
        // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
        // hides the tap highlight over the spans.
        binding.dealText.movementMethod = LinkMovementMethod.getInstance()
        binding.dealText.highlightColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        var typedArray: TypedArray? = null
        try {
            // Any failure leaves typedArray null, so every ?. below yields null and the layout's
            // own texts and styles stay.
            typedArray = context.obtainStyledAttributes(
                PhoneLoginHelper.mConfirmDialogStyleRes,
                R.styleable.PnDialog
            )
        } catch (_: Exception) {
        }
        val titleName = typedArray?.getString(R.styleable.PnDialog_pn_title_name)
        if (!titleName.isNullOrBlank()) {
            binding.title.text = titleName
        }
        val titleColor = typedArray?.getColorStateList(R.styleable.PnDialog_pn_title_color)
        if (titleColor != null) {
            binding.title.setTextColor(titleColor)
        }
        val dealTextColor =
            typedArray?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)
        if (dealTextColor != null) {
            binding.dealText.setTextColor(dealTextColor)
        }
        // With a non-null array, getDimension never returns null, so the 14dp default replaces the
        // layout size even when the attribute is missing. The same holds for both 16dp button
        // sizes below.
        val dealTextSize = typedArray?.getDimension(
            R.styleable.PnDialog_pn_deal_text_size,
            PhoneLoginUtils.dpToPxFloat(14f).toFloat()
        )
        if (dealTextSize != null) {
            binding.dealText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dealTextSize)
        }

        val cancelText = typedArray?.getString(R.styleable.PnDialog_pn_button_cancel_text)
        if (!cancelText.isNullOrBlank()) {
            binding.cancel.text = cancelText
        }
        val cancelTextSize = typedArray?.getDimension(
            R.styleable.PnDialog_pn_button_cancel_text_size,
            PhoneLoginUtils.dpToPxFloat(16f).toFloat()
        )
        if (cancelTextSize != null) {
            binding.cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTextSize)
        }
        val cancelTextColor =
            typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)
        if (cancelTextColor != null) {
            binding.cancel.setTextColor(cancelTextColor)
        }
        val cancelBgDrawable = typedArray?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)
        if (cancelBgDrawable != null) {
            binding.cancel.background = cancelBgDrawable
        }

        val confirmText = typedArray?.getString(R.styleable.PnDialog_pn_button_confirm_text)
        if (!confirmText.isNullOrBlank()) {
            binding.agree.text = confirmText
        }
        val confirmTextSize = typedArray?.getDimension(
            R.styleable.PnDialog_pn_button_confirm_text_size,
            PhoneLoginUtils.dpToPxFloat(16f).toFloat()
        )
        if (confirmTextSize != null) {
            binding.agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmTextSize)
        }
        val confirmTextColor =
            typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)
        if (confirmTextColor != null) {
            binding.agree.setTextColor(confirmTextColor)
        }
        val confirmBgDrawable = typedArray?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)
        if (confirmBgDrawable != null) {
            binding.agree.background = confirmBgDrawable
        }

        // Walks the ContextWrapper chain down to an Activity and finishes it, closing the host
        // screen; with no Activity underneath, only the dialog goes away.
        binding.cancel.setDebouncedClickListener {
            dismiss()
            var host = context
            while (host !is Activity && host is ContextWrapper) host = host.baseContext
            if (host is Activity && !host.isFinishing) {
                host.finish()
            }
        }

        binding.agree.setDebouncedClickListener {
            dismiss()
            onConfirm.invoke()
        }
        // A failure leaves the deal text as laid out, and because it is caught here the array
        // below is still recycled.
        try {
            initDealText(typedArray)
        } catch (_: Exception) {
        }

        typedArray?.recycle()
    }

    /**
     * Unwraps the context as the cancel handler does; a context with no Activity beneath skips the
     * check. A BadTokenException is ignored, so the dialog simply does not appear.
     */
    override fun show() {
        var ctx = context
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        if (ctx is Activity) {
            if (ctx.isFinishing || ctx.isDestroyed) return
        }
        try {
            super.show()
        } catch (_: WindowManager.BadTokenException) {
        }
    }
}
