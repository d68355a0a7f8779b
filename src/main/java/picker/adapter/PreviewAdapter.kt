/*
 * Shows each ImageMedia in imageMedias as a full page in a PhotoView, loaded by uri with Glide and
 * fitted inside the view. Holders come from a layout whose root must be a ConstraintLayout holding
 * a photoView child. The list passed in is read directly, so its size is the item count, and
 * changes to it need the usual notify calls.
 */
package picker.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import databinding.PreviewItemBinding

class PreviewAdapter(val imageMedias: ArrayList<ImageMedia>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_preview_item, parent, false)
        val photoViewId = R.id.photoView
        // A missing photoView fails at creation with the resource name, rather than later at bind.
        val photoView: PhotoView? = ViewBindings.findChildViewById<PhotoView>(view, photoViewId)
        if (photoView == null) {
            val message = "Missing required view with ID: " + view.resources.getResourceName(photoViewId)
            throw NullPointerException(message)
        }
        // The inflated root must be a ConstraintLayout, or this cast throws.
        val binding = PreviewItemBinding(view as ConstraintLayout, photoView)
        return PreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PreviewViewHolder
        // The position indexes the constructor list directly.
        val imageMedia = imageMedias[position]
        // scale-only transformation with the downsample strategy, transformation required
        Glide.with(holder.itemView.context)
            .load(imageMedia.uri)
            .fitCenter()
            .into(holder.viewBinding.photoView)
    }

    override fun getItemCount(): Int {
        // count() on a list gives the same result as its size.
        return imageMedias.count()
    }

    inner class PreviewViewHolder(val viewBinding: PreviewItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
