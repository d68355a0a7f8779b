/*
 * Click handler that flips a BooleanRef shared with its creator and mirrors the new value on the
 * team screen's secondRadio. It saves the value under keyLocalPurchaseSync when a PreferenceStore
 * instance is available.
 */
package app.team

import android.view.View
import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.team.TeamSetting
import kotlin.jvm.internal.Ref

class SyncToggleListener(
    val flag: Ref.BooleanRef,
    val team: TeamSetting
) : View.OnClickListener {
    override fun onClick(v: View?) {
        flag.element = !flag.element
        team.binding.secondRadio.isChecked = flag.element
        PreferenceStore.holder.getInstance(team)?.let { it.putBoolean(it.keyLocalPurchaseSync, flag.element) }
    }
}
