/*
 * Handles the user info fetched after a payment. For a VIP user it closes any showing dialog,
 * shows a success toast, reports the position, requests the sku's show price and passes the
 * product to onVipPaySuccess. Otherwise it logs the mismatch and reports a failure with code -1.
 */
package app.model

import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.tools.pay.entity.Sku
import android.widget.Toast
import subscribe.ui.ProductFragment

class VipPaySuccessAction(
    private val position: Int,
    private val productEntity: ProductEntity,
    private val owner: ProductFragment,
    private val sku: Sku,
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        // A null userInfo counts as not VIP.
        val isVip = userInfo?.isVip == true
        if (isVip) {
            if (owner.dialogFragment?.dialog?.isShowing == true) owner.dialogFragment?.dismissAllowingStateLoss()
            Toast.makeText(owner.context, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            report(position)
            PaySdkManager.getShowPrice(sku) {}
            owner.onVipPaySuccess(productEntity)
            return
        }
        LogUtil.info("MultProductFragment",
            "pay() 支付成功，但是查询User信息却不是Vip")
        owner.subCallback?.payFailed(
            owner.orderId,
            productEntity.createRealPayProductEntity(position),
            -1,
            "pay() 支付成功，但是查询User信息却不是Vip"
        )
    }
}
