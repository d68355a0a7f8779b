/*
 * Shows each SubFinishItemBean in items as a card with an avatar and a comment, inflating
 * item_sub_finish_comment for each holder and filling it by position.
 */
package app.pay.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.pay.R
import com.common.pay.bean.SubFinishItemBean

/** The retention dialog's review cards (item_sub_finish_comment); the caller fills [items]. */
class SubFinishAdapter : RecyclerView.Adapter<SubFinishAdapter.ItemViewHolder>() {
    /**
     * Nothing in this adapter notifies RecyclerView, so a caller that changes items must notify
     * the adapter before the list shows the change.
     */
    val items: MutableList<SubFinishItemBean> = ArrayList()

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: ImageView = view.findViewById(R.id.subFinishItemIvHeader)
        val comment: TextView = view.findViewById(R.id.subFinishItemTvComment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sub_finish_comment, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // header is a drawable resource id.
        holder.header.setImageResource(item.header)
        holder.comment.setText(item.comment)
    }

    /**
     * The count follows items, so an empty list shows no cards.
     */
    override fun getItemCount(): Int = items.size
}
