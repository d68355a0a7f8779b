/*
 * Routes a click by type code. Type 0 dismisses the PayRenewalDialog target, then runs the
 * no-argument callback. Any other type hands the EditItem target to the callback, but only while
 * its arrowShow is true.
 */
package app.resource

import android.view.View
import app.watermark.edit.EditItem

class ItemClickListener(
    private val target: Any,
    private val callback: Function<*>,
    private val type: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as PayRenewalDialog).run {
                dismiss()
                (callback as () -> Unit).invoke()
            }
            else -> (target as EditItem).run {
                if (arrowShow) (callback as (EditItem) -> Unit).invoke(this)
            }
        }
    }
}
