package phonelogin.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

/** The views of pl_activity_no_sms: the mask, the sliding panel and the pages' nav host. */
class NoSmsBinding(
    val root: ConstraintLayout,
    val plNavHostFragment: FragmentContainerView,
    val contentPanel: View,
    val maskView: View,
)
