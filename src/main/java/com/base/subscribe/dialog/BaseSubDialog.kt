package com.base.subscribe.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

/**
 * Base of the product page's pop-up offers (the exit offer): the SKUs of [skuQueryKey] on the
 * channels of [payChanelConfig] land in [skuList]; [doPay] buys a product and tells
 * [subDialogCallback] how it went. A product waiting for a login is kept in [pendingProduct] and
 * paid once the login page returns OK.
 */
abstract class BaseSubDialog : DialogFragment() {

    /** What the dialog reports to its page. */
    interface SubDialogCallback {
        fun clickPay(entity: ProductEntity?)
        fun loginSuccess(info: UserInfo?)
        /** True when the page took the login over. */
        fun onLogin(): Boolean
        fun payFailed(entity: ProductEntity?, code: Int, msg: String)
        fun paySuccess(entity: ProductEntity?)
        fun clickClose()
        fun onDismiss()
    }

    var subDialogCallback: SubDialogCallback? = null

    /** The product whose pay waits for a login, and its channel. */
    var pendingProduct: ProductEntity? = null
    var pendingPayType: Int = PaySdk.PAY_CHANNEL_ALI

    val skuList: MutableList<Sku> = mutableListOf()

    /** The product page whose SKUs the dialog offers. */
    abstract fun skuQueryKey(): String

    abstract fun payChanelConfig(): PayChanelConfig

    /** Pays for [product] on channel [payType]; a VIP is not charged again. */
    fun doPay(product: ProductEntity, payType: Int) {
        pendingProduct = null
        val activity = activity ?: return
        if (UserManager.isVip()) {
            subDialogCallback?.payFailed(product, -1, getString(R.string.sub_current_had_vip))
            return
        }
        val payProduct = product.createRealPayProductEntity(payType)
        val nickName = UserManager.getLocalUserInfo()?.nickName?.ifEmpty { null }
        PaySdk.pay(activity, payProduct.sku, null, nickName, {
            if (SubInitManager.initListener?.isCheckVipByXHService() == true) {
                UserManager.fetchUserInfo {
                    if (payProduct.isConsumeProduct() || it?.isVip == true) {
                        subDialogCallback?.paySuccess(payProduct)
                    } else {
                        subDialogCallback?.payFailed(payProduct, -1, PaySdk.context.getString(R.string.string_pay_qurey_user_info_error))
                    }
                }
            } else {
                subDialogCallback?.paySuccess(payProduct)
            }
        }, { _, code, msg ->
            subDialogCallback?.payFailed(payProduct, code, msg)
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        subDialogCallback?.onDismiss()
    }

    companion object {
        /** Closes [dialog] if it is showing; safe after the state was saved. */
        @JvmStatic
        fun dismissDialog(dialog: DialogFragment?) {
            if (dialog?.isAdded == true) dialog.dismissAllowingStateLoss()
        }
    }
}
