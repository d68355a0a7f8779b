/*
 * Shows media folders as a full-width popup list and reports which folder the user picks. The
 * caller assigns folders and onFolderSelected, and FolderAdapter reads folders on every count and
 * bind, so an unset list shows no rows. Each bound row gets a FolderItemClickListener, which
 * dismisses the popup and then invokes the callback with that row's folder. Tapping the
 * surrounding container dismisses the popup without any selection.
 */
package app.picker.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.media.picker.R
import com.media.picker.bean.MediaFolder
import com.media.picker.ui.MediaPickerActivity
import databinding.LayoutMediaFolderItemBinding
import databinding.LayoutMediaFolderPopupWindowBinding
import app.decor.DividerItemDecoration2

class MediaFolderPopup(context: MediaPickerActivity) : PopupWindow(context) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding: LayoutMediaFolderPopupWindowBinding
    /**
     * The adapter reads this on each count and bind; null means zero rows.
     */
    var folders: List<MediaFolder>? = null
    /**
     * Called after dismissal with the tapped folder; when null, a tap only closes the popup.
     */
    var onFolderSelected: ((folder: MediaFolder) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_media_folder_popup_window, null, false)
        binding = LayoutMediaFolderPopupWindowBinding.bind(view)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable, so the popup takes input focus and the back key dismisses it.
        isFocusable = true

        binding.apply {
            recyclerView.adapter = FolderAdapter()
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context).also { it.orientation = RecyclerView.VERTICAL }
            if (recyclerView.itemDecorationCount > 0) {
                val itemDecorationCount = recyclerView.itemDecorationCount
                for (i in 0 until itemDecorationCount) {
                    recyclerView.removeItemDecorationAt(i)
                }
            }
            // Separates rows with a divider drawn in the grey line colour from resources.
            recyclerView.addItemDecoration(
                DividerItemDecoration2(
                    DividerItemDecoration2.Builder(recyclerView.context).apply {
                        divider = ColorDrawable(
                            this.context.getColor(R.color.line_grey_E6)
                        )
                    }
                )
            )
            // Taps on the container outside the rows close the popup without calling
            // onFolderSelected.
            container.setOnClickListener {
                dismiss()
            }
        }
    }

    inner class FolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return folders?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return FolderViewHolder(
                LayoutMediaFolderItemBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_media_folder_item, parent, false)
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates FolderViewHolder instances.
            holder as FolderViewHolder
            // With no folder list the holder is left unbound, and getItemCount already returns 0
            // in that case.
            folders?.let { folders ->
                val folder = folders[position]
                Glide.with(holder.itemView.context)
                    .load(folder.coverUri)
                    .centerCrop()
                    .into(holder.itemBinding.thumbnail)
                holder.itemBinding.name.text = folder.getDisplayName(holder.itemView.context)
                holder.itemBinding.count.text =
                    holder.itemView.context.resources.getString(
                        R.string.mp_string_media_count,
                        folder.fileCount
                    )
                // The listener captures this list and this position at bind time, so reassigning
                // folders changes what a click delivers only after the row is bound again.
                holder.itemView.setOnClickListener(
                    FolderItemClickListener(this@MediaFolderPopup, folders, position)
                )
            }
        }

    }

    class FolderViewHolder(val itemBinding: LayoutMediaFolderItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

}
