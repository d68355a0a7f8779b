/*
 * Starts PlNoteLoginActivity with is_show_ali_login set to false and does nothing when the
 * activity is null. open_type is "dire_open" when bit 4 of the flags is set and null otherwise;
 * for example, flags 5 sets it and flags 2 does not.
 */
package phonelogin.ui

import android.app.Activity
import android.content.Intent
import com.callaren.phonelogin.page.PlNoteLoginActivity

internal object PlNoteLoginNavigator {
    fun startLoginPage(activity: Activity?, openTypeFlags: Int = 4) {
        val openType = if ((openTypeFlags and 4) != 0) "dire_open" else null
        if (activity != null) {
            val intent = Intent(activity, PlNoteLoginActivity::class.java)
            intent.putExtra("is_show_ali_login", false)
            intent.putExtra("open_type", openType)
            activity.startActivity(intent)
        }
    }
}
