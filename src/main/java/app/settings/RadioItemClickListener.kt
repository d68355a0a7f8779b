/*
 * Reports a radio tap to the item's callback as its position plus the inverse of checked2.
 */
package app.settings

import android.view.View

internal class RadioItemClickListener(
    private val item: RadioSettingItem,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.run { onChecked?.invoke(position, !checked2) }
    }
}
