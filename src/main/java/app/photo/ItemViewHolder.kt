/*
 * Row holder carrying the item type, owner flag and option listener with its view.
 */
package app.photo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(
    val viewType: TeamMemberAdapter.ItemType,
    val isOwner: Boolean,
    itemView: View,
    val optionListener: OptionListener
) :
    RecyclerView.ViewHolder(itemView)
