/*
 * Finishes the given login activity, then passes 0, 0 to overridePendingTransition so no
 * transition animation resource is applied.
 */
package phonelogin.ui

import com.callaren.phonelogin.page.PlNoteLoginActivity

class ActivityFinisher(private val activity: PlNoteLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
