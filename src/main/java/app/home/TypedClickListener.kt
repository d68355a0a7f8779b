package app.home

import android.view.View
import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.team.TeamSetting
import kotlin.jvm.internal.Ref

/**
 * The team sync screen's first toggle (sync purchases, key keyPurchaseSync): flips the shared
 * flag, mirrors it on the radio and stores it. type names the toggle; 1 is the only one.
 */
class TypedClickListener(
    private val type: Int,
    private val flag: Ref.BooleanRef,
    private val team: TeamSetting
) : View.OnClickListener {
    override fun onClick(v: View?) {
        flag.element = !flag.element
        team.binding.firstRadio.isChecked = flag.element
        PreferenceStore.holder.getInstance(team)?.let { it.putBoolean(it.keyPurchaseSync, flag.element) }
    }
}
