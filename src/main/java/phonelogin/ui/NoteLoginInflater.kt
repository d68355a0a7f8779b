/*
 * Inflates the note-code layout detached from any parent and wraps it in a NormalLoginBinding. A
 * missing nav host throws a NullPointerException carrying the resource name. The content panel and
 * mask view are fetched with findViewById without that check, and the root is cast to
 * ConstraintLayout.
 */
package phonelogin.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity

/**
 * Builds the note-code screen binding: the root, the nav host, the sliding panel and the mask.
 */
internal class NoteLoginInflater(private val activity: PlNoteLoginActivity) : Function0<NormalLoginBinding> {
    override fun invoke(): NormalLoginBinding {
        val v = activity.layoutInflater.inflate(R.layout.activity_pl_note_code, null, false)
        val node = ViewBindings.findChildViewById<FragmentContainerView>(v, R.id.pl_nav_host_fragment)
            ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.pl_nav_host_fragment)}")
        val root = v as ConstraintLayout
        return NormalLoginBinding(root, node, v.findViewById(R.id.contentPanel), v.findViewById(R.id.maskView))
    }
}
