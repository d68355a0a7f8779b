/*
 * Error callback that ignores the message it receives and hides the activity's recycler view with
 * GONE.
 */
package app.location

import android.view.View
import com.quarolia.truetimecamera.location.LocationListActivity

class HideRecyclerOnError(
  private val activity: LocationListActivity
) : (String) -> Unit {
  override fun invoke(it: String) {
    with (activity) {
      binding.recyclerView.visibility = View.GONE
    }

  }
}
