/*
 * Sends a click on one row to the adapter's onItemClick with that row's item.
 */
package app.watermark.callbacks

import android.view.View

class MarkItemClickListener(
    private val owner: MarkListAdapter,
    private val item: WatermarkItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.onItemClick?.invoke(item)
    }
}
