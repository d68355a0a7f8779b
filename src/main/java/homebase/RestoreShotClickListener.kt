/*
 * Takes back the last pending continuous-shot photo. It then makes the hint boxes and shot
 * controls match what is left, and closes the dialog.
 */
package homebase

import android.view.View
import app.common.GlobalState
import app.pay.dialog.SecureDialog
import com.quarolia.truetimecamera.home.HomeActivity

/** "Restore" in the continuous-shot confirm dialog: the last photo is taken back. */
class RestoreShotClickListener(
    private val activity: HomeActivity,
    private val dialog: SecureDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // On an empty list nothing is removed, but the boxes and controls are still reset to zero.
        if (GlobalState.pending.isNotEmpty()) {
            GlobalState.pending.removeAt(GlobalState.pending.size - 1)
        }
        activity.binding.shotHint.setFilledCount(GlobalState.pending.size)
        activity.updateShotControls(GlobalState.pending.isNotEmpty())
        dialog.dismiss()
    }
}
