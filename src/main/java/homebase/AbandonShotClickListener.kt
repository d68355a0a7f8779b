package homebase

import android.view.View
import app.common.GlobalState
import app.pay.dialog.SecureDialog
import com.quarolia.truetimecamera.home.HomeActivity

/** "Abandon" in the continuous-shot confirm dialog: the photos taken are dropped, boxes emptied. */
class AbandonShotClickListener(
    private val kind: Int,
    private val activity: HomeActivity,
    private val dialog: SecureDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        GlobalState.pending.clear()
        activity.binding.shotHint.resetBoxes()
        activity.updateShotControls(false)
        dialog.dismiss()
    }
}
