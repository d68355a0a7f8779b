/*
 * Forwards a tap on a WorkType card to TypeSelectionLambda with its position, unless its index
 * equals the selection captured at bind time.
 */
package app.ui2

import android.view.View
import app.common.WorkType

/**
 * TypeAdapter.ViewHolder 的点击监听器
 */
class TypeClickListener(
    private val position: Int,
    private val selectedType: WorkType,
    private val type: WorkType,
    private val onTypeSelected: TypeSelectionLambda?
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (selectedType.index != type.index) {
            onTypeSelected?.invoke(position, type)
        }
    }
}
