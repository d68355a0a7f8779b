/*
 * Switches TypeAdapter's selection: refreshes the row at the old type's index, stores the new
 * type, refreshes the tapped row, then calls onTypeSelected.
 */
package app.ui2

import app.common.WorkType

/**
 * TypeAdapter 选择回调 - 处理类型选择
 */
class TypeSelectionLambda(private val adapter: TypeAdapter) :
    (Int, WorkType) -> Unit {
    override fun invoke(position: Int, type: WorkType) {
        adapter.notifyItemChanged(adapter.selectedType.index)
        adapter.selectedType = type
        adapter.notifyItemChanged(position)
        adapter.onTypeSelected?.invoke(type)
    }
}
