package app.inject

import android.view.View
import app.pay.dialog.SecureDialog
import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.LauncherActivity

class DialogConfirmClickListener(
    private val activity: LauncherActivity, private val secureDialog: SecureDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // If getInstance returns null, keyProFlag is not saved, but agreement and dismissal still
        // happen.
        PreferenceStore.holder.getInstance(activity)?.let { it.putBoolean(it.keyProFlag, true) }
        activity.onAgreed()
        secureDialog.dismiss()
    }
}
