/*
 * Relays VipExitDetainmentDialog events to the ProductFragment's subCallback, adding the
 * fragment's source to payment calls. With no subCallback the relays do nothing and onLogin
 * returns false. Closing finishes the dialog's activity when it has one, and dismissal does
 * nothing.
 */
package subscribe.ui

import com.base.subscribe.SubCallback
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

class VipExitDetainmentCallback(
    private val viewModel: ProductFragment,
    private val dialog: VipExitDetainmentDialog
) : BaseSubDialog.SubDialogCallback {

    override fun clickPay(entity: ProductEntity?) {
        viewModel.subCallback?.clickPay(viewModel.source, entity)
    }

    override fun loginSuccess(info: UserInfo?) {
        viewModel.subCallback?.loginSuccess(info)
    }

    override fun onLogin(): Boolean {
        return viewModel.subCallback?.onLogin(true) ?: false
    }

    override fun payFailed(entity: ProductEntity?, code: Int, msg: String) {
        viewModel.subCallback?.payFailed(viewModel.source, entity, code, msg)
    }

    override fun paySuccess(entity: ProductEntity?) {
        viewModel.subCallback?.paySuccess(viewModel.source, entity)

        // Runs whether or not a subCallback is set, but only for a non-null entity.
        entity?.let { viewModel.handlePaySuccess(it) }
    }

    override fun clickClose() {
        val activity = dialog.activity

        activity?.finish()
    }

    override fun onDismiss() {

    }
}
