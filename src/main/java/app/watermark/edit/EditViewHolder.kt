/*
 * Holds the RadioIconBinding so the adapter and ItemToggleListener can reach the row's views.
 */
package app.watermark.edit

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioIconBinding

class EditViewHolder(val binding: RadioIconBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
