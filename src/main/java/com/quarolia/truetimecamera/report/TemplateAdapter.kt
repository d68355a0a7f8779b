/*
 * Binds a fixed list of ReportItem entries into cards inflated from one layout, styling template
 * entries and layout entries differently. selectedPosition is read only while binding, so a caller
 * that changes it must rebind the affected rows. A click on a row goes to a PositionClickListener
 * built from this adapter and the position bound at that time.
 */
package com.quarolia.truetimecamera.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.ReportItem.LayoutItem
import com.quarolia.truetimecamera.report.ReportItem.TemplateItem
import app.puzzle.editor.PositionClickListener
import app.puzzle.editor.ReportTemplate

class TemplateAdapter(
    val items: List<ReportItem>,
    var selectedPosition: Int,
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_poster_template, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        holder as ItemViewHolder
        // Converts 16dp to pixels; at density 2.75 this gives 44.
        val margin = (16 * holder.itemView.context.resources.displayMetrics.density).toInt()
        val item = items[position]
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            if (item is LayoutItem) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                marginStart = 0
                marginEnd = 0
            } else {
                marginStart = if (position == 0) margin else 0
                marginEnd = margin
            }
            topMargin = margin
            bottomMargin = margin
            // Reassigning the params makes the view lay out again with the new margins.
            holder.itemView.layoutParams = this
        }

        // Recomputed on every bind because recycled holders keep the state of their last row.
        val isSelected = position == selectedPosition
        holder.itemView.isSelected = isSelected

        if (item is TemplateItem) {
            holder.nameView.visibility = View.GONE
            holder.editFlagView.visibility = if (item.isEdited) View.VISIBLE else View.GONE
            holder.selectedFlagView.visibility = if (isSelected) View.VISIBLE else View.GONE
            // INVISIBLE keeps the image's space, so the blank card stays the same size as the
            // others.
            if (item.type == ReportTemplate.BLANK_CUSTOM) {
                holder.imageView.visibility = View.INVISIBLE
                holder.blankView.visibility = View.VISIBLE
            } else {
                // imageRes is nullable, and only a non-null id is set.
                item.type.imageRes?.let {
                    holder.imageView.setImageResource(it)
                }
                holder.imageView.visibility = View.VISIBLE
                holder.blankView.visibility = View.GONE
            }
        } else if (item is LayoutItem) {
            holder.nameView.text = holder.itemView.context.getString(item.titleRes)
            // Zero stroke removes the card border for layout entries.
            holder.cardView.strokeWidth = 0
            holder.imageView.setImageResource(item.imageRes)
            holder.editFlagView.visibility = View.GONE
            holder.selectedFlagView.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(PositionClickListener(this, position))
    }

    override fun getItemCount() = items.size

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_image)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val editFlagView: View = itemView.findViewById(R.id.tv_edit_flag)
        val cardView: MaterialCardView = itemView.findViewById(R.id.cv_item)
        val selectedFlagView: View = itemView.findViewById(R.id.tv_selected_flag)
        val blankView: TextView = itemView.findViewById(R.id.tv_blank)
    }


}
