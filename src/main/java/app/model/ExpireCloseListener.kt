/*
 * Click callback that dismisses the given dialog, then calls its callback's clickClose when a
 * callback is set.
 */
package app.model

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

/**
 * 关闭会员过期弹框并回调clickClose
 */
class ExpireCloseListener(val dialog: VipExpireDialog) :
        Function1<View, Unit> {

    override fun invoke(p1: View) {
        dialog.dismiss()
        dialog.callback?.clickClose()
    }
}
