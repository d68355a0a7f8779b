/*
 * Calls the item's listener, when set, with the bound position and the item.
 */
package app.settings

import android.view.View

internal class TextItemClickListener(
    private val position: Int,
    private val item: TextItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.run { listener?.invoke(position, this) }
    }
}
