package app.flags

import android.view.View
import com.quarolia.truetimecamera.home.ui.ShotOptionView

/** Click on the restore group of the shot bar: passed on to the bar's listener (type 1). */
class AutoScrollTouchListener(private val view: ShotOptionView, private val type: Int) : (View) -> Unit {
    override fun invoke(v: View) {
        if (type == 1) view.onShotOptionsListener?.onRestoreClick()
    }
}
