/*
 * Handles the buy button of a ProductFragment (type 0) and the back button of a WebClientActivity
 * (any other type). A buy click needs a selected product and an available network. It then logs
 * and reports pay_click and tells subCallback. Last, it either shows the protocol dialog, for a
 * subscription product whose protocol box is unchecked, or calls handlePay.
 */
package subscribe.ui

import android.view.View
import android.widget.Toast
import app.dialog.ProtocolDialog
import app.model.LogUtil
import app.model.NetworkState
import app.model.PayConfirmAction
import app.report2.ProcessUtils
import app.report2.SdkCore
import com.base.subscribe.R
import com.base.subscribe.module.web.WebClientActivity

class ClickListener3(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> (target as ProductFragment).run {
                //点击购买
                val purchaseType = getPurchaseType()
                val entity = viewModel.selectedProduct()
                if (entity != null) {
                    if (!NetworkState.getInstance().isAvailable()) {
                        Toast.makeText(context, R.string.string_network_error, Toast.LENGTH_SHORT).show()
                    } else {
                        LogUtil.info("XhReport", "event = pay_click")
                        // The SdkCore event is sent only from the main process, while the log line
                        // above is written in every process.
                        if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                            SdkCore.onEvent("pay_click", null, false)
                        }
                        // subCallback hears of the click before the protocol check, so it is told
                        // even when payment then waits on the dialog.
                        subCallback?.clickPay(source, entity.createRealPayProductEntity(purchaseType))
                        // 订阅商品未勾选协议时先弹出协议弹窗
                        if (entity.isSubProduct() && !binding.protocolCheckBox.isChecked) {
                            // When no dialog is showing, a fresh ProtocolDialog replaces the
                            // stored one. If the product or context is null, the previously stored
                            // dialog, if any, is shown instead.
                            if (protocolDialog?.isShowing != true) {
                                val product = viewModel.selectedProduct()
                                if (product != null) {
                                    val ctx = context
                                    if (ctx != null) {
                                        val dialog = ProtocolDialog(ctx, product, PayConfirmAction(0, this, product))
                                        dialog.themeStyle = themeStyle
                                        protocolDialog = dialog
                                    }
                                }
                                protocolDialog?.show()
                            }
                        } else {
                            handlePay(entity, purchaseType)
                        }
                    }
                } else {
                    LogUtil.warn("MultProductFragment", "select skuDetail is null")
                }
            }
            else -> (target as WebClientActivity).run {
                //后退按钮
                finish()
            }

        }
    }
}
