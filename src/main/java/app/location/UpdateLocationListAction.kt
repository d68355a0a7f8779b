/*
 * Shows the recycler and replaces the adapter's items with the location's point-of-interest list,
 * then redraws the whole list. A null list leaves the list empty rather than keeping the old
 * items.
 */
package app.location

import android.view.View
import com.tencent.map.geolocation.TencentLocation
import com.quarolia.truetimecamera.location.LocationListActivity

class UpdateLocationListAction(
  private val activity: LocationListActivity
) : (TencentLocation) -> Unit {
  override fun invoke(location: TencentLocation) {
    with(activity) {
      binding.recyclerView.visibility = View.VISIBLE
      val poiList = location.poiList
      adapter.items.clear()
      if (poiList != null) {
        adapter.items.addAll(poiList)
      }
      adapter.notifyDataSetChanged()
    }

  }
}
