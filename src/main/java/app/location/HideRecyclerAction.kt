/*
 * Hides the activity's recycler view with GONE, so it takes no layout space, each time it is
 * invoked.
 */
package app.location

import android.view.View
import com.quarolia.truetimecamera.location.LocationListActivity

class HideRecyclerAction(
  private val activity: LocationListActivity
) : () -> Unit {
  override fun invoke() {
    with (activity) {
      binding.recyclerView.visibility = View.GONE
    }
  }

}
