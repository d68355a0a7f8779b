/*
 * When the stub inflates, attaches a RouterClickListener built from 5 and the fragment to its
 * data_upload view, and makes the inflated view clickable.
 */
package app.photo

import com.quarolia.truetimecamera.R
import android.view.View
import android.view.ViewStub
import app.subscribe.RouterClickListener

/**
 * Listener for team List Stub.
 */
class InflateClickListener(private val fragment: PhotoListFragment) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        inflated.findViewById<View>(R.id.data_upload)
            .setOnClickListener(RouterClickListener(5, fragment))
        inflated.isClickable = true
    }
}
