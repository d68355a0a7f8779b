/*
 * Routes one View click to a handler chosen by the action code fixed at construction, and casts
 * target to the type that code expects. Code 0 opens renewal management from a SubFeatureFragment,
 * and 1 runs the SingleProductFragment pay flow. Code 2 reports a layout-config click and forwards
 * it from ShotOptionView, 3 copies an InviteDialog's hint text to the clipboard, and 4 toggles
 * agreement on BelnoTorActivity. Any other code goes to PayWebActivity. An action paired with the
 * wrong target type throws ClassCastException at click time.
 */
package app.model

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.SubFeatureFragment
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.quarolia.truetimecamera.home.ui.ShotOptionView
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.platform.PayWebActivity
import invite.InviteDialog
import app.report.ReportManager
import app.report2.SdkCore
import app.report2.ProcessUtils
import subscribe.ui.SingleProductFragment

class ClickDispatcher(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = target as SubFeatureFragment
                fragment.context?.let { ctx ->
                    RenewalManagerActivity.launch(ctx)
                }
            }
            1 -> {
                val fragment = target as SingleProductFragment
                // When the feature flags report disabled, only a network-error toast is shown and
                // no event or payment happens.
                if (!SubUtils.getFeatureFlags().isEnabled()) {
                    Toast.makeText(fragment.context, R.string.string_network_error, Toast.LENGTH_SHORT).show()
                } else {
                    LogUtil.debug("XhReport", "event = pay_click")
                    // pay_click is always written to the debug log but is sent through SdkCore
                    // only from the main process.
                    if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                        SdkCore.onEvent("pay_click", null, false)
                    }
                    val product = fragment.product
                    // With forced-login pay, a logged-out user is sent to ALiLoginActivity instead
                    // of paying. Without it, the same checkbox rule applies with no login check.
                    if (SubInitManager.isForceLoginPay()) {
                        if (UserManager.isLogin()) {
                            val checkBox = fragment.binding?.checkBox
                            // An existing, unselected checkbox pays the single SKU directly. A
                            // selected checkbox, or a missing binding, opens the subscribe dialog
                            // instead.
                            if (checkBox != null && !checkBox.isSelected) {
                                fragment.paySingleSku()
                            } else {
                                fragment.showSubscribeDialog()
                            }
                        } else {
                            fragment.context?.let { ctx ->
                                ctx.startActivity(Intent(ctx, ALiLoginActivity::class.java))
                            }
                        }
                    } else {
                        val checkBox = fragment.binding?.checkBox
                        if (checkBox != null && !checkBox.isSelected) {
                            fragment.paySingleSku()
                        } else {
                            fragment.showSubscribeDialog()
                        }
                    }
                }
            }
            2 -> {
                val view = target as ShotOptionView
                ReportManager.reportWithParam(2, "click", "btn", "type_setting")
                view.onShotOptionsListener?.onLayoutConfigClick()
            }
            3 -> {
                val dialog = target as InviteDialog
                val clipboard = dialog.context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever text the dialog's hint view currently shows.
                clipboard.text = dialog.binding.hint.text
                Toast.makeText(dialog.context, R.string.ai_code_invite_copied_successfully, Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val activity = target as BelnoTorActivity
                // The new agree state is the inverse of the clicked view's activated flag; for
                // example, an activated view passes false.
                val isActivated = v.isActivated
                activity.setAgreeChecked(!isActivated)
            }
            else -> {
                PayWebActivity.handleClick(target as PayWebActivity, v)
            }
        }
    }
}
