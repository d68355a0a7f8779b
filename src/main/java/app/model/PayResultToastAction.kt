/*
 * A payment-failure callback that ignores the sku and the detail and shows a short toast. It uses
 * the cancel message when resultCode is -2 and the generic pay-error message for any other code.
 */
package app.model

import android.widget.Toast
import com.base.subscribe.R
import com.tools.pay.entity.Sku
import subscribe.ui.SingleProductFragment

class PayResultToastAction(private val owner: SingleProductFragment) : (Sku, Int, String) -> Unit {
    override fun invoke(sku: Sku, resultCode: Int, detail: String) {
        val strRes = if (resultCode == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error
        Toast.makeText(owner.context,
            strRes,
            Toast.LENGTH_SHORT).show()
    }
}
