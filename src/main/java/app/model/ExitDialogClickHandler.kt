/*
 * Handles the pay button of a VipExitDetainmentDialog. If the agreement checkbox is ticked, it
 * reports pay_click and pays the entity through its SKU's pay channel. If not, it shows a
 * ProtocolDialog that is stored on the dialog.
 */
package app.model

import android.view.View
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import app.dialog.ProtocolDialog
import app.report2.ProcessUtils
import app.report2.SdkCore

/**
 * 挽留弹窗操作点击 Lambda
 */
class ExitDialogClickHandler(
    private val dialog: VipExitDetainmentDialog,
    private val entity: ProductEntity
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        if (dialog.binding().checkBox.isChecked) {
            val payChannel = entity.sku.payChannel
            LogUtil.debug("XhReport", "event = pay_click")
            if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
                SdkCore.onEvent("pay_click", null, false)
            }
            dialog.pay(entity, payChannel)
        } else {
            val protocolDialog = dialog.protocolDialog
            // While no protocol dialog is visible, a new one replaces the stored one, provided the
            // dialog has a product and a context. If the product is null, any previously stored
            // dialog is shown instead.
            if (protocolDialog == null || !protocolDialog.isShowing) {
                val product = dialog.product
                if (product != null) {
                    dialog.context?.let { ctx ->
                        val pd = ProtocolDialog(
                            ctx, product, ExitPromptCallback(dialog, product)
                        ).apply {
                            themeStyle = dialog.themeStyle
                        }
                        // Storing it lets the next click see it showing and do nothing.
                        dialog.protocolDialog = pd
                    }
                }
                dialog.protocolDialog?.show()
            }
        }
    }
}
