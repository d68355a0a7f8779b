package phonelogin.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

/** The views of activity_pl_note_code: the mask, the sliding panel and the pages' nav host. */
class NormalLoginBinding(
    val root: ConstraintLayout,
    val plNavHostFragment: FragmentContainerView,
    val contentPanel: View,
    val maskView: View,
)
