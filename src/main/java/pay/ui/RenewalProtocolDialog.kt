/*
 * A dialog fragment for the renewal protocol, shown as a bottom-anchored, full-width,
 * non-cancelable sheet. onCreateView inflates the layout, checks the required child views and
 * keeps a binding. onViewCreated then builds the notice text with two clickable spans and attaches
 * ClickHandler type 0 to confirm. onStart resets dismissedByConfirm and reports a show once per
 * showing, guarded by showReported. onDismiss clears that guard and reports whether confirm caused
 * the close. The dev events are skipped whenever forced-login pay is on or the user is logged in.
 */
package pay.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.pay.subscribe.SubscribePricing
import app.ui.binding.RenewalProtocolBinding
import app.util2.ColorClickableSpan
import app.vendor.FeatureFlags
import com.base.subscribe.SubInitManager
import com.base.subscribe.base.SubBaseProtocolDialog

/**
 * 续订协议弹窗。
 * 用户点击「确认」后 [dismissedByConfirm] = true，dismiss 时上报该标记。
 */
class RenewalProtocolDialog : SubBaseProtocolDialog() {

    /**
     * Stays null if inflation failed, so the safe calls in onViewCreated do nothing.
     */
    private var binding: RenewalProtocolBinding? = null

    /**
     * 标记：本次 dismiss 是用户点「确认」触发的（而非其他方式关闭）。
     */
    var dismissedByConfirm: Boolean = false

    /**
     * onStart can run again while the same showing is visible, for example after the app returns
     * to the foreground. This flag keeps the show events to one per showing, and onDismiss clears
     * it.
     */
    private var showReported: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Back press and outside touches cannot close the sheet.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            // 底部弹窗：半透明遮罩 + 底部对齐 + 横向铺满 + 底部入场/退场动画
            it.window?.setDimAmount(0.6f)
            it.window?.setGravity(Gravity.BOTTOM)
            it.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            it.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.window?.attributes?.windowAnimations = com.common.pay.R.style.show_bottom_in_out
            // Assigning the attributes back applies the changed width, height and animation to the
            // window. Changing the returned object alone does not.
            it.window?.attributes = it.window?.attributes
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            com.common.pay.R.layout.dialog_renewal_protocol,
            container,
            false
        )
        val root = view as ConstraintLayout
        // 绑定视图，缺少必需的子视图时抛出异常
        var id = com.common.pay.R.id.dialog_msg
        val dialogMsg = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (dialogMsg != null) {
            id = com.common.pay.R.id.sub_cancel
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = com.common.pay.R.id.sub_confirm
                val subConfirm = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (subConfirm != null) {
                    id = com.common.pay.R.id.title
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                        // Only dialogMsg, subConfirm and root are kept. sub_cancel and title are
                        // checked for presence only.
                        binding = RenewalProtocolBinding(dialogMsg, subConfirm, root)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showReported = false
        // For example, a close by confirm while logged in and not forced reports
        // "true_login_true_force_false".
        val clickValue = dismissedByConfirm
        val hasChannel = FeatureFlags.isLoggedIn
        val forceLoginPay = SubInitManager.isForceLoginPay()
        SubscribePricing.payCallback?.invoke(
            "click",
            mapOf(
                "renewDismissByConfirm" to ("${clickValue}_login_${hasChannel}_force_${forceLoginPay}")
            ),
            0
        )
        // The dev dismiss event is sent only when forced-login pay is off and the user is not
        // logged in.
        val isLoginPay = SubInitManager.isForceLoginPay()|| FeatureFlags.isLoggedIn
        if (isLoginPay) return
        val dismissByConfirm = dismissedByConfirm
        SubscribePricing.payCallback?.invoke(
            "dev_renew_dialog_dismiss_behavior",
            mutableMapOf("dismissByConfirm" to dismissByConfirm.toString()),
            3
        )

    }

    override fun onStart() {
        super.onStart()
        // A later onStart in the same showing returns here without resetting dismissedByConfirm.
        if (showReported) return
        showReported = true
        // Reset once per showing, so a confirm from an earlier showing is not reported on the next
        // dismiss.
        dismissedByConfirm = false
        val hasChannel = FeatureFlags.isLoggedIn
        val forceLoginPay = SubInitManager.isForceLoginPay()
        SubscribePricing.payCallback?.invoke(
            "show",
            mapOf(
                "renew_dialog_show" to ("${hasChannel}_force_${forceLoginPay}")
            ),
            0
        )
        val isLoginPay = SubInitManager.isForceLoginPay()|| FeatureFlags.isLoggedIn
        if (isLoginPay) return
        // As with dismiss, the dev show event is only sent for users who are neither forced to log
        // in nor logged in.
        SubscribePricing.payCallback?.invoke("dev_renew_dialog_show_behavior", LinkedHashMap<String, String>(), 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.dialogMsg?.let { targetView ->
            val vipService = getString(com.common.pay.R.string.pay_string_app_protocol_vip_service)
            val subRenewal = getString(com.common.pay.R.string.pay_string_app_protocol_renewal)

            val text = getString(
                com.common.pay.R.string.pay_str_member_notice_dialog_renewal,
                vipService,
                subRenewal
            )

            val spannable = SpannableString(text)

            // Each span covers the first occurrence of its phrase, spanning exactly that phrase's
            // length.
            val vipIndex = text.indexOf(vipService)

            val noticeIndex = text.indexOf(subRenewal)

            spannable.setSpan(
                VipServiceLinkSpan(ContextCompat.getColor(targetView.context, com.common.pay.R.color.pay_color_464749)),
                vipIndex,
                vipIndex + vipService.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                RenewalLinkSpan(ContextCompat.getColor(targetView.context, com.common.pay.R.color.pay_color_464749)),
                noticeIndex,
                noticeIndex + subRenewal.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Sets the highlight shown when a link is pressed. LinkMovementMethod is required for
            // the spans to receive taps.
            targetView.highlightColor =
                ContextCompat.getColor(targetView.context, com.common.pay.R.color.colorTranslate)
            targetView.text = spannable
            targetView.movementMethod = LinkMovementMethod.getInstance()
        }

        // 点击确定：响应会员规则
        binding?.subConfirm?.setOnClickListener(ClickHandler(0, this))
    }

    /**
     * Each span only forwards taps to an optional SubscribePricing callback and does nothing when
     * that callback is null.
     */
    private class VipServiceLinkSpan(color: Int) : ColorClickableSpan(color) {
        override fun onClick(widget: View) {
            SubscribePricing.onRefresh?.invoke()
        }
    }

    /**
     * Same as the VIP service span, but it invokes onPlanChanged.
     */
    private class RenewalLinkSpan(color: Int) : ColorClickableSpan(color) {
        override fun onClick(widget: View) {
            SubscribePricing.onPlanChanged?.invoke()
        }
    }
}
