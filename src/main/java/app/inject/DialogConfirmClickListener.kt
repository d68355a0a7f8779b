package app.inject

import android.view.View
import app.pay.dialog.SecureDialog
import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.LauncherActivity

class DialogConfirmClickListener(
    private val activity: LauncherActivity, private val secureDialog: SecureDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // If getInstance returns null, KEY_PRO is not saved, but agreement and dismissal still
        // happen.
        PreferenceStore.getInstance(activity)?.let { it.putBoolean2(it.KEY_PRO, true) }
        activity.onAgreed()
        secureDialog.dismiss()
    }
}
