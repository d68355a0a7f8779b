/*
 * On click, flips the item's isShow, mirrors it onto the row's radio, then calls the modify
 * callback.
 */
package app.watermark.edit

import android.view.View

class ItemToggleListener(
    private val item: EditItem,
    private val holder: EditViewHolder,
    private val modifyCallback: () -> Unit
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        item.isShow = !item.isShow
        holder.binding.radio.isChecked = item.isShow
        modifyCallback.invoke()
    }
}
