/*
 * Forwards a tap on a LayoutMode list item to the optional callback with its position, unless its
 * index equals the selected one.
 */
package app.ui2

import android.view.View
import app.common.LayoutMode

/**
 * LayoutMode 列表项的点击监听器
 */
class SecondaryTypeClickListener(
    private val position: Int,
    private val selectedType: LayoutMode,
    private val type: LayoutMode,
    private val onTypeSelected: ((Int, LayoutMode) -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (selectedType.index != type.index) {
            onTypeSelected?.invoke(position, type)
        }
    }
}
