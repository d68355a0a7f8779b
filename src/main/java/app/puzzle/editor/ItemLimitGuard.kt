package app.puzzle.editor

import app.report.form.BaseReportLayout
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.tools.pay.utils.ToastUtils

/** Shows a toast once the 15-image limit is reached, else passes on how many images may still be added. */
class ItemLimitGuard(
    private val presenter: BaseReportLayout,
    private val onAdd: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // For example, 12 images leave 3; a count above 15 goes negative and is refused below.
        val remaining = 15 - presenter.currentImageCount
        if (remaining <= 0) {
            ToastUtils.showToast(
                App.application.getString(R.string.alert_max_15_images, 15),
            )
            return
        }
        onAdd.invoke(remaining)
    }
}
