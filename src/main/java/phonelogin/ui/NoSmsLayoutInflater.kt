/*
 * Inflates the no-SMS layout without a parent and wraps it in a NoSmsBinding. The nav host is the
 * only view whose absence throws, with a NullPointerException naming its resource ID. The panel
 * and mask come from plain findViewById, and a root that is not a ConstraintLayout fails the cast.
 */
package phonelogin.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity

/**
 * Builds the no-SMS screen binding: the root, the nav host, the sliding panel and the mask.
 */
internal class NoSmsLayoutInflater(private val activity: PlNoteLoginActivity) : Function0<NoSmsBinding> {
    override fun invoke(): NoSmsBinding {
        val v = activity.layoutInflater.inflate(R.layout.pl_activity_no_sms, null, false)
        val node = ViewBindings.findChildViewById<FragmentContainerView>(v, R.id.pl_nav_host_fragment)
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.pl_nav_host_fragment)}")
        val root = v as ConstraintLayout
        return NoSmsBinding(root, node, v.findViewById(R.id.contentPanel), v.findViewById(R.id.maskView))
    }
}
