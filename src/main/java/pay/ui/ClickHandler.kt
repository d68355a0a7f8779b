/*
 * Handles clicks for several screens by type code. Each code casts the target to one host class
 * and calls a private extension on it. Type 0 confirms RenewalProtocolDialog. Type 1 opens the
 * dialer, type 2 starts recording, type 3 copies the team code, and type 4 handles the pay button.
 * Any other value cancels an AutoRenewFragment subscription.
 */
package pay.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import app.dialog.ActivityDialog
import app.pay.subscribe.SubscribePricing
import app.report.ReportManager
import app.resource.LinkSpan
import app.resource.PayRenewalDialog
import app.belnotor.handlers.BelnoTorRefreshAction
import com.common.pay.R
import com.quarolia.truetimecamera.home.ui.RecordOptionView
import com.quarolia.truetimecamera.home.ui.WatermarkHideAction
import com.quarolia.truetimecamera.team.invite.InviteActivity
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.AutoRenewFragment
import com.tools.pay.utils.PayUtils

class ClickHandler(val `type`: Int, val `target`: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // If target does not match the class expected for type, the cast throws
        // ClassCastException. Types outside 0–4 all fall to the else branch.
        when (type) {
            0 -> (target as RenewalProtocolDialog).confirmRenewal(view)
            1 -> (target as ActivityDialog).dialPhone(view)
            2 -> (target as RecordOptionView).startRecord(view)
            3 -> (target as InviteActivity).copyTeamCode(view)
            4 -> (target as BelnoTorActivity).onPayClick(view)
            else -> (target as AutoRenewFragment).cancelSubscription(view)
        }
    }

    private fun RenewalProtocolDialog.confirmRenewal(v: View) {
        // The flag is set before onConfirm and dismiss, so that the dialog's onDismiss reports the
        // close as triggered by confirm.
        dismissedByConfirm = true
        onConfirm?.invoke()
        dismiss()
    }

    private fun ActivityDialog.dialPhone(v: View) {
        val c = context
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only opens the dialer with the number filled in. Any exception, such as
            // no app being able to handle the intent, is ignored.
            intent.data = Uri.parse("tel:$phone")
            c.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    private fun RecordOptionView.startRecord(v: View) {
        // The listener is optional. With none set, the click does nothing.
        onRecordOptionListener?.onStartRecord(WatermarkHideAction(this))
    }

    private fun InviteActivity.copyTeamCode(v: View) {
        ReportManager.reportWithParam(2, "click", "btn", "ck_copy_team_code_on_page")
        val clipboardManager = getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        // This copies the code currently shown in the teamCode view, not a separately stored
        // value.
        clipboardManager.text = binding.teamCode.text
        Toast.makeText(
            this,
            R.string.a_copy_s,
            Toast.LENGTH_SHORT,
        ).show()
    }

    private fun BelnoTorActivity.onPayClick(v: View) {
        val currentSku = sku
        // A null sku gives a null skuType, which is not 2, so it also buys directly. For example,
        // a sku with skuType 2 while the vipTab is not activated goes on to the renewal dialog.
        if (currentSku?.skuType != 2 || binding.vipTab.isActivated) {
            setAgreeChecked(true)
            startPurchase()
            return
        }
        // Past the check above the sku is non-null. The !! uses below depend on sku still being
        // non-null when it is read again.
        if (sku == null) return
        val renewalDialog = PayRenewalDialog(
            this@onPayClick,
            BelnoTorRefreshAction(this@onPayClick),
        )
        // Multi-seat SKUs show a description from describeSku. Other SKUs show the formatted
        // price, a slash and the benefit text.
        val isMultiSeat = sku != null && SubscribePricing.isMultiSeatSku(sku!!)
        val termToShow = if (isMultiSeat) {
            SubscribePricing.describeSku(sku!!, this@onPayClick)
        } else {
            SubscribePricing.formatShowPrice(sku!!) + "/" +
                SubscribePricing.describeSkuBenefit(
                    sku!!,
                    this@onPayClick,
                    false,
                )
        }
        val renewalBinding = renewalDialog.binding
        if (isMultiSeat) {
            val policyKey = renewalDialog.context.getString(R.string.s_a_r_p)
            val fullText = renewalDialog.context.getString(R.string.s_a_r_h, policyKey, termToShow)
            val spannable = SpannableString(fullText)
            // The link covers the first occurrence of the policy text within the formatted string.
            // LinkMovementMethod is needed so that tapping the span reaches LinkSpan.
            val policyStart = spannable.indexOf(policyKey, 0)
            spannable.setSpan(
                LinkSpan(renewalDialog),
                policyStart,
                policyStart + policyKey.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            renewalBinding.renewalText.setMovementMethod(LinkMovementMethod.getInstance())
            renewalBinding.renewalText.text = spannable
        } else {
            // Huawei pay takes priority over Honor pay. Every other device uses the v_p_t_a
            // wording.
            val servicesKey = if (PayUtils.isSupportHuaweiPay()) {
                R.string.v_p_t_h
            } else if (PayUtils.isSupportHonorPay()) {
                R.string.main_pay_honor
            } else {
                R.string.v_p_t_a
            }
            val fullText = renewalDialog.context.getString(
                R.string.s_a_r_d_t,
                renewalDialog.context.getString(servicesKey),
                termToShow
            )
            renewalBinding.renewalText.text = fullText
        }
        renewalDialog.show()
    }
}
