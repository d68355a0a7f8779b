/*
 * Shows a list of photo URLs as images loaded with Glide, one row per entry in photos.
 * onCreateViewHolder inflates the photo layout into a PhotoViewHolder, and onBindViewHolder loads
 * the URL and wires the click callback with the row position. Assigning photos calls no notify
 * method, so the caller refreshes the adapter.
 */
package app.photo

import com.quarolia.truetimecamera.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.SingleImageBinding
import com.bumptech.glide.Glide
import com.quarolia.truetimecamera.team.PhotoList

class PhotoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((Int) -> Unit)? = null

    var photos: MutableList<PhotoList> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder here builds only PhotoViewHolder.
        val t = holder as PhotoViewHolder
        val photo = photos[position]
        val glide = Glide.with(t.binding.image)
        // The listener in place at bind time is the one invoked on click
        val listener = onItemClick
        // The position is captured at bind, so it is the one reported until the row is rebound.
        t.binding.image.setOnClickListener { listener?.invoke(position) }
        glide.load(photo.url)
            .into(t.binding.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val infoView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_photo, parent, false)
        return PhotoViewHolder(infoView)
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Resolved on first access; throws if the layout lacks the image view, naming its id.
         */
        val binding: SingleImageBinding by lazy {
            val image = ViewBindings.findChildViewById<ImageView>(itemView, R.id.image)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.image)
                )
            SingleImageBinding(itemView as ConstraintLayout, image)
        }
    }
}
