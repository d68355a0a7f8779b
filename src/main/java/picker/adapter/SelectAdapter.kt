/*
 * Shows the current SelectionManager.selectedList as thumbnails, each with a delete icon. Nothing
 * is copied: the item count and binding both read the shared selection, so the rows match it only
 * after this adapter is notified of each change. Tapping a delete icon goes through
 * SelectClickListener to onItemClickListener with the media and the position captured at bind
 * time.
 */
package picker.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.media.SelectionManager
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import databinding.SelectItemBinding

class SelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only the delete icon calls this; taps elsewhere on a row do nothing.
     */
    var onItemClickListener: ((ImageMedia, Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_select_gallery_item, parent, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.delete
        // The delete icon is looked up first, so if it is missing, id still names it in the error;
        // only after it is found does id move on to the image.
        val delete: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id)
        if (delete != null) {
            id = R.id.image
            val image: ShapeableImageView? = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
            if (image != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                return SelectViewHolder(SelectItemBinding(view as ConstraintLayout, delete, image))
            }
        }
        // Reached only when one of the two lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return SelectionManager.selectedList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as SelectViewHolder
        // The position indexes the shared selection directly, so it is only valid while that list
        // matches what the adapter was last told.
        val media = SelectionManager.selectedList[position]
        val binding = holder.viewBinding
        binding.delete.visibility = View.VISIBLE
        // load by uri on Android Q and later, by file path before
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Glide.with(holder.itemView.context).asBitmap().load(media.uri)
        } else {
            Glide.with(holder.itemView.context).asBitmap().load(media.path)
        }).override(
            binding.image.width,
            binding.image.height
        )
            .centerCrop()
            .into(binding.image)
        // The position passed here is the one from this bind, not one looked up at tap time.
        binding.delete.setOnClickListener(SelectClickListener(this, media, position))
    }

    inner class SelectViewHolder(val viewBinding: SelectItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
