/*
 * Shows the media in medias as a grid of thumbnails loaded by uri with Glide, each with a select
 * icon whose selected state mirrors whether the item is in SelectionManager.selectedList. Holders
 * are added to boundHolderSet when bound and removed when recycled. The notifyDataDiffChanged
 * methods walk that set and re-run bindMedia on holders that are on screen, without a full rebind,
 * but only when the payload bundle sets "notify_select_status" to true. Item taps go through
 * MediaClickListener to onItemClickListener, and select icon taps go to ImageSelectClickListener.
 */
package picker.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.media.SelectionManager
import app.picker.MediaInterceptor
import com.base.subscribe.module.product.adapter.ImageSelectClickListener
import com.bumptech.glide.Glide
import com.media.picker.PickerConfig
import com.media.picker.R
import com.media.picker.bean.ImageMedia
import databinding.MediaItemBinding

/**
 * In bindMedia, config.showCamera set to true hides the select icon on every item.
 */
class MediaAdapter(
    val config: PickerConfig,
    val interceptors: ArrayList<MediaInterceptor>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Being a HashSet, rebinding a holder already in the set adds no duplicate; a holder may stay
     * here briefly with NO_POSITION, which the refresh loops check for.
     */
    val boundHolderSet = HashSet<MediaViewHolder>()
    /**
     * Positions index straight into this list, which is read in place, so changes to it need the
     * usual RecyclerView notify calls.
     */
    val medias = ArrayList<ImageMedia>()
    var onSelectStatusChanged: ((ImageMedia, Boolean, Int) -> Unit)? = null
    /**
     * Called by MediaClickListener with the media and the position captured when the holder was
     * bound.
     */
    var onItemClickListener: ((ImageMedia, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_image_media_item, parent, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.ic_select
        // The select icon is looked up first, so if it is missing, id still names it in the error;
        // only after it is found does id move on to the image.
        val icSelect: AppCompatImageView? = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (icSelect != null) {
            id = R.id.image
            val image: AppCompatImageView? = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (image != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val binding = MediaItemBinding(view as ConstraintLayout, icSelect, image)
                return MediaViewHolder(binding)
            }
        }
        // Reached only when one of the two lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return medias.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MediaViewHolder
        boundHolderSet.add(holder)
        val imageMedia = medias[position]
        // Sets the icon's visibility and selected state before the thumbnail load starts.
        holder.bindMedia(imageMedia)
        // apply the downsample strategy and bitmap transformation before loading into the view
        Glide.with(holder.itemView.context)
            .load(imageMedia.uri)
            .centerCrop()
            .into(holder.viewBinding.image)
        holder.itemView.setOnClickListener(
            MediaClickListener(
                this,
                imageMedia,
                position
            )
        )
        // The icon's click gets the media, this adapter, the bind-time position, the holder and
        // the value 1.
        holder.viewBinding.icSelect.setOnClickListener(
            ImageSelectClickListener(
                imageMedia,
                this,
                position,
                holder,
                1
            )
        )
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Dropping the holder here keeps later refresh calls from rebinding a view that no longer
        // shows this item.
        boundHolderSet.remove(holder as MediaViewHolder)
    }

    inner class MediaViewHolder(
        val viewBinding: MediaItemBinding
    ) :
        RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Reads the shared selection fresh on each call, so the icon reflects selectedList as it
         * is right now, matched by ImageMedia equality.
         */
        fun bindMedia(imageMedia: ImageMedia) {
            val icSelect = viewBinding.icSelect
            val showCamera = config.showCamera
            val selected = SelectionManager.selectedList
            val sel = selected.contains(imageMedia)
            icSelect.visibility = if (!showCamera) View.VISIBLE else View.GONE
            icSelect.isSelected = sel
        }
    }

    /**
     * Skipping NO_POSITION keeps medias from being indexed with -1 for holders that are detached
     * or pending removal.
     */
    fun notifyDataDiffChanged(payloadBundle: Bundle?) {
        boundHolderSet.forEach {
            if (it.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return@forEach
            }
            refreshSelectState(
                it,
                it.bindingAdapterPosition,
                payloadBundle
            )
        }
    }

    /**
     * If no bound holder sits at position, for example because it is off screen, nothing happens
     * and the next bind shows the current state.
     */
    fun notifyDataDiffChanged(position: Int, payloadBundle: Bundle?) {
        boundHolderSet.forEach {
            if (it.bindingAdapterPosition == position) {
                refreshSelectState(
                    it,
                    it.bindingAdapterPosition,
                    payloadBundle
                )
            }
        }
    }

    fun refreshSelectState(
        holder: MediaViewHolder, position: Int,
        payload: Bundle?
    ) {
        // A null payload, or one without the key, gives false, so no rebind happens; a Bundle with
        // "notify_select_status" set to true rebinds the holder from medias[position].
        val notify = payload?.getBoolean(
            "notify_select_status",
            false
        ) ?: false
        if (notify) {
            holder.bindMedia(medias[position])
        }
    }
}
