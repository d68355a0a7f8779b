package app.puzzle.editor

import app.report.form.BaseReportLayout
import kotlin.jvm.functions.Function0

class ClearDialogAction(
    private val presenter: BaseReportLayout,
) : Function0<Unit> {
    override fun invoke() {
        // Refresh only when a selection is actually cleared.
        if (presenter.selectedKey != null) {
            presenter.selectedKey = null
            presenter.refreshSelection()
        }
    }
}
