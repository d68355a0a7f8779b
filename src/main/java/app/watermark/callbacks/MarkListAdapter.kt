/*
 * Lists watermark choices as RecyclerView rows of icon and title and reports the tapped item
 * through onItemClick. Rows are inflated from item_mark_list; each bind finds the row's views by
 * id, fills them from the item and attaches a click listener that holds that item.
 */
package app.watermark.callbacks

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.quarolia.truetimecamera.R

class MarkListAdapter(private val items: List<WatermarkItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read at click time, so a handler set after binding still applies; while it is null, clicks
     * do nothing.
     */
    var onItemClick: ((WatermarkItem) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        // A row layout lacking iv_icon or tv_title fails here, naming the missing id's resource.
        val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.iv_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_icon)
            )
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.tv_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_title)
            )
        // The row's root view must be a ConstraintLayout, or this cast throws.
        val viewGroup: ConstraintLayout = holder.itemView as ConstraintLayout
        val context: Context = holder.itemView.context
        val model = items[position]
        ivIcon.setImageResource(model.iconRes)
        tvTitle.text = context.getString(model.titleRes)
        viewGroup.setOnClickListener(MarkItemClickListener(this, model))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.item_mark_list, null)
        return MarkViewHolder(view)
    }

    override fun getItemCount(): Int = items.size
    class MarkViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
