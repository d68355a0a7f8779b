/*
 * Shows one card per puzzle page config in a RecyclerView. Every position has its own view type,
 * so onCreateViewHolder builds the complete card when it is created. It moves the config's
 * existing style view into the card, wires the header click, and adds a picture-only or
 * picture-and-text button row based on the config's flag. Binding therefore has nothing left to
 * fill in.
 */
package app.puzzle.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.truetimecamera.R

class ConfigAdapter(
    val items: List<PuzzlePageConfig>,
    val onHeaderClick: (Int, PuzzlePageConfig) -> Unit,
    val onAddPicClick: (Int, PuzzlePageConfig) -> Unit,
    val onAddTextClick: (Int, PuzzlePageConfig) -> Unit
) : RecyclerView.Adapter<ConfigAdapter.ConfigViewHolder>() {

    class ConfigViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_puzzle_mix_slot, parent, false)
        val flexContainer = view.findViewById<LinearLayout>(R.id.flex_container)
        val contentSecond = view.findViewById<LinearLayout>(R.id.content_second)
        /**
         * viewType equals the position (see getItemViewType), so it indexes items directly. For
         * example, the third card has viewType 2 and uses items[2].
         */
        val config = items[viewType]
        val targetView = config.styleView
        /**
         * Detach the style view if it is a child of the RecyclerView, because addView below throws
         * when a view already has a parent.
         */
        parent.removeView(targetView)
        
        targetView.setOnHeaderClickListener(ItemClickListener(this, viewType, config))
        
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentSecond.addView(targetView, params)
        
        val flagLayout = if (config.isAllowAddText) {
            R.layout.item_puzzle_pic_and_text
        } else {
            R.layout.item_puzzle_pic_only
        }
        val slotContainer =
            LayoutInflater.from(parent.context).inflate(flagLayout, flexContainer, false)

        slotContainer.findViewById<View>(R.id.add_pic)?.setOnClickListener {
            onAddPicClick(viewType, config)
        }
        slotContainer.findViewById<View>(R.id.add_text)?.setOnClickListener {
            onAddTextClick(viewType, config)
        }
        
        flexContainer.addView(slotContainer)
        return ConfigViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
    }
}
