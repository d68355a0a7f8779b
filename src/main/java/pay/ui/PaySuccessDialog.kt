/*
 * Supplies the dialog_pay_success layout as the view of a SubBasePaySuccessDialog. It inflates
 * with attachToRoot false, so the fragment framework attaches the view itself.
 */
package pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.common.pay.R

class PaySuccessDialog: SubBasePaySuccessDialog() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val inflate = inflater.inflate(
            R.layout.dialog_pay_success,
            container,
            false
        )

        return inflate
    }
}
