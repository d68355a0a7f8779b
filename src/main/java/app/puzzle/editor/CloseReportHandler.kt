package app.puzzle.editor

import android.view.View
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import kotlin.jvm.functions.Function1

class CloseReportHandler(private val activity: PuzzleReportActivity) :
    Function1<View, Unit> {
    /**
     * Closing only turns editing off on the activity.
     */
    override fun invoke(close: View) {
        activity.setEditable(false)
    }
}
