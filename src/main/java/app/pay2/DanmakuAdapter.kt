/*
 * Backs an endlessly scrolling list of string resources: each adapter position wraps back into
 * items by modulo, and each row is one inflated text view.
 */
package app.pay2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.common.pay.R
import databinding.DanmakuItemBinding

class DanmakuAdapter(val items: List<Int>) : RecyclerView.Adapter<DanmakuViewHolder>() {
    override fun onBindViewHolder(holder: DanmakuViewHolder, position: Int) {
        // Items must not be empty, because a size of zero breaks the modulo; with 3 items,
        // position 7 shows index 1.
        val realItemRes = items[position % items.size]
        val text = holder.binding.root.context.getString(realItemRes)
        holder.binding.content.text = text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DanmakuViewHolder {
        // The row is inflated without attaching it, so RecyclerView can add it to the parent
        // itself.
        val inflate: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_sub_danmaku, parent, false
        )
        val contentId = R.id.tvDanmakuContent
        // The row layout must contain this text view, or creation fails with its resource name.
        val content = ViewBindings.findChildViewById<TextView>(inflate, contentId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(contentId)
            )
        return DanmakuViewHolder(
            DanmakuItemBinding(inflate as ConstraintLayout, content),
        )
    }

    override fun getItemCount(): Int {
        // 近乎无限的条目数，位置按 items 取模循环显示
        return Int.MAX_VALUE
    }
}
