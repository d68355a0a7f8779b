/*
 * Shows a new ActivityDialog on the given activity each time it is invoked.
 */
package app.inject

import android.app.Activity
import app.dialog.ActivityDialog

object ShowActivityDialogAction :(Activity)-> Unit {
    override fun invoke(activity: Activity) {
        ActivityDialog(activity).show()
    }
}
