/*
 * Shows a RecyclerView list of points of interest. Callers fill items and then notify the adapter.
 * Each row shows the place's name, hides its divider on the last row and routes clicks through an
 * IndexedClickListener that carries the place.
 */
package app.location

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.IndexedClickListener
import com.tencent.map.geolocation.TencentPoi
import com.tools.pay.R

class LocationAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var onItemClick: ((TencentPoi) -> Unit)? = null
  val items: ArrayList<TencentPoi> = ArrayList()
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // raw id of the list item layout
    val view = View.inflate(parent.context, 2131558542, null)
    return LocationViewHolder(view)
 }

  /**
   * The three required child views are checked in order, and missingId is updated before each
   * lookup so that a failed lookup reports the view that was absent. For example, if the divider
   * exists but the image does not, the exception names the image's resource.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val itemView = holder.itemView
    // id reported when a required child view is missing
    var missingId = R.id.divider
    val divider = ViewBindings.findChildViewById<View>(itemView, R.id.divider)
    if (divider != null) {
      missingId = 2131362353
      if (ViewBindings.findChildViewById<AppCompatImageView>(itemView, 2131362353) != null) {
        missingId = 2131363014
        val title = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131363014)
        if (title != null) {
          // The row's root must be a ConstraintLayout, otherwise this cast throws
          // ClassCastException.
          val root = itemView as ConstraintLayout
          // With 3 items only position 2 counts as last, so every row except the final one keeps
          // its divider visible.
          val isLast = position == itemCount - 1
          divider.isVisible = isLast.not()
          val poi = items[position]
          title.text = poi.name
          root.setOnClickListener(IndexedClickListener(1, this, poi))
          return
        }
      }
    }
    val resourceName = itemView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun getItemCount(): Int = items.size


  class LocationViewHolder(item: View) : RecyclerView.ViewHolder(item) {

  }

}
