/*
 * Saves the pay channel of the constructor's SKU, not the received one. It then shows the progress
 * dialog if hidden and continues in UserInfoCallback with that same SKU.
 */
package app.model

import com.base.subscribe.UserManager
import com.tools.pay.entity.Sku
import subscribe.ui.SingleProductFragment

/**
 * 收到 SKU 回调后显示加载框并刷新用户信息
 */
class SkuSelectionHandler(
    private val sku: Sku,
    private val fragment: SingleProductFragment
) : Function1<Sku, Unit> {
    override fun invoke(s: Sku) {
        SkuActionUtil.savePayChannel(sku.payChannel)
        if (!fragment.progressDialog.isShowing) {
            fragment.progressDialog.show()
        }
        UserManager.fetchUserInfo(UserInfoCallback(fragment, sku))
    }
}
