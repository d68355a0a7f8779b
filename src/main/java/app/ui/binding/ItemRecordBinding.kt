/*
 * Typed view references for a photo record row: the ConstraintLayout root and its avatar, location
 * icon, location text, nickname, nested photos list and time, none of them null once bind
 * succeeds.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.mine.RecyclerViewAtViewPager2

class ItemRecordBinding(
    private val rootView: ConstraintLayout,
    val avatar: ImageView,
    val locationIcon: ImageView,
    val location: TextView,
    val nickname: TextView,
    val photos: RecyclerViewAtViewPager2,
    val time: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        // Looks up each child view; the first one missing is reported by its resource name
        fun bind(rootView: View): ItemRecordBinding {
            // id always holds the id being looked up, so after a failed lookup it still names the
            // missing view.
            var id = R.id.avatar
            run {
                // return@run leaves only the run block, which skips the constructor and falls
                // through to the exception below.
                val avatar = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
                id = R.id.location_icon
                val locationIcon = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
                id = R.id.location
                val location = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
                id = R.id.nickname
                val nickname = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
                id = R.id.photos
                val photos = ViewBindings.findChildViewById<RecyclerViewAtViewPager2>(rootView, id) ?: return@run
                id = R.id.time
                val time = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
                // Reached only when all six lookups succeed; the cast throws if the root is not a
                // ConstraintLayout.
                return ItemRecordBinding(
                    rootView as ConstraintLayout,
                    avatar,
                    locationIcon,
                    location,
                    nickname,
                    photos,
                    time
                )
            }
            // Runs only after a failed lookup; for example, if the time view is missing, id is
            // R.id.time and its name ends up in the message.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
