/*
 * Handles a failed ProductFragment payment. It shows a cancel or error toast, refreshes the SKU's
 * displayed price through PriceCallback, and then reports the failure if the fragment has a
 * subscription callback.
 */
package app.model

import android.widget.Toast
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.entity.Sku
import subscribe.ui.ProductFragment

/**
 * 支付失败处理器 Lambda
 */
class PayFailureHandler(
    private val fragment: ProductFragment,
    private val sku: Sku,
    private val entity: ProductEntity,
    private val payType: Int
) : (Sku, Int, String) -> Unit {
    override fun invoke(s: Sku, err: Int, desc: String) {
        // Error code -2 shows the cancel message; every other code, for example -1, shows the
        // generic pay error.
        val msg = if (err == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error
        Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show()
        PaySdkManager.getShowPrice(sku, PriceCallback)
        // The reported entity is built from the constructor's payType, not from anything passed to
        // this call.
        fragment.subCallback?.payFailed(fragment.source, entity.createRealPayProductEntity(payType), err, desc)
    }
}
