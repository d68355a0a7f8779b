package com.base.subscribe.base.dialog

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.model.SkuActionUtil.reportPaySuccess
import app.util5.bindClick
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

/**
 * Base of a dialog that sells one product of a product page ([bindProductPage]): the product is
 * the first of the SKUs handed over by [setLocalDataInfoSkus] on the page's channels. The view's
 * sub_bt_pay pays for it (after a login where the pay set-up asks for one, and after the consent
 * dialog if the subclass has one), sub_cancel closes the dialog. A user who is VIP already is not
 * charged again.
 */
abstract class SubBaseDialog : DialogFragment() {

    companion object {
        private const val DIALOG_TAG = "SubBaseDialog"
        private const val PROTOCOL_DIALOG_TAG = "SubBaseDialogProtocol"
    }

    /** The product the dialog offers; null until its view is created, or when none was given. */
    var mProduct: ProductEntity? = null

    private var localSkus: List<Sku> = emptyList()

    private var loginProduct: ProductEntity? = null

    abstract fun payChanelConfig(): PayChanelConfig

    abstract fun bindProductPage(): String

    /** The channel to pay with. */
    abstract fun getPayChannel(): Int

    /** The consent dialog shown before paying; null for none. */
    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog?

    /** Starts the login the dialog asks for before paying. */
    abstract fun onLogin()

    fun setLocalDataInfoSkus(skus: List<Sku>) {
        localSkus = skus
    }

    fun showDialog(fm: FragmentManager) {
        if (fm.isStateSaved) return
        show(fm, DIALOG_TAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mProduct = SkuDataHolder.mergeSkuList(bindProductPage(), false, localSkus, payChanelConfig()).firstOrNull()
        onPageShowEvent()
        view.findViewById<View>(R.id.sub_cancel)?.bindClick { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.sub_bt_pay)?.bindClick {
            mProduct?.let { clickPay(it) }
        }
    }

    private fun clickPay(product: ProductEntity) {
        onPayClickEvent(product)
        if (SubInitManager.initListener?.isLogin() == true) {
            val protocolDialog = createRenewalProtocolDialog()
            if (protocolDialog != null && product.isSubProduct()) {
                protocolDialog.setOnConfirm { handlePay(product) }
                protocolDialog.safelyShowDialog(childFragmentManager, PROTOCOL_DIALOG_TAG)
            } else {
                handlePay(product)
            }
        } else {
            loginProduct = product
            onLogin()
        }
    }

    /** After a login: pays for the product whose pay click asked for it. */
    fun continuePayAfterLogin() {
        loginProduct?.let { product ->
            val protocolDialog = createRenewalProtocolDialog()
            if (protocolDialog != null && product.isSubProduct()) {
                protocolDialog.setOnConfirm { handlePay(product) }
                protocolDialog.safelyShowDialog(childFragmentManager, PROTOCOL_DIALOG_TAG)
            } else {
                handlePay(product)
            }
        }
    }

    private fun handlePay(product: ProductEntity) {
        if (UserManager.isVip()) {
            context?.let { Toast.makeText(it, R.string.sub_current_had_vip, Toast.LENGTH_SHORT).show() }
            dismissAllowingStateLoss()
            return
        }
        val channel = getPayChannel()
        val sku = product.getPaySku(channel) ?: return
        val activity = activity ?: return
        val nickName = UserManager.getLocalUserInfo()?.nickName?.ifEmpty { null }
        PaySdk.pay(activity, sku, null, nickName, {
            // As on the product page: with the check on the server a purchase counts once the
            // user is VIP there (a consumable counts anyway); otherwise it fails with -1.
            if (SubInitManager.initListener?.isCheckVipByXHService() == true) {
                UserManager.fetchUserInfo {
                    if (product.isConsumeProduct() || it?.isVip == true) {
                        onPaySuccessEvent(product, channel)
                        onPaySuccess(product)
                    } else {
                        onPayFailedEvent(product, channel, -1, PaySdk.context.getString(R.string.string_pay_qurey_user_info_error))
                    }
                }
            } else {
                onPaySuccessEvent(product, channel)
                onPaySuccess(product)
            }
        }, { _, err, text ->
            val tips = when (err) {
                -2 -> R.string.sub_str_vip_pay_cancel
                -10 -> when (sku.payChannel) {
                    0 -> R.string.sub_not_install_wechat
                    1, 18 -> R.string.sub_not_install_zfb
                    else -> R.string.sub_not_install_pay_app
                }
                else -> R.string.str_vip_pay_error
            }
            onPayFailedEvent(product, channel, err, text)
            Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show()
        })
    }

    /** The dialog is shown. */
    open fun onPageShowEvent() {}

    /** Pay was tapped. */
    open fun onPayClickEvent(product: ProductEntity) {}

    /** A purchase went through: reported to the report SDK. */
    open fun onPaySuccessEvent(product: ProductEntity, payType: Int) {
        reportPaySuccess(payType)
    }

    open fun onPaySuccess(product: ProductEntity) {}

    open fun onPayFailedEvent(product: ProductEntity, failType: Int, failCode: Int, msg: String) {}
}
