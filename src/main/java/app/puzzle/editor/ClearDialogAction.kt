/*
 * Clears the presenter's selected key and refreshes its image selection; when no key is selected,
 * nothing happens.
 */
package app.puzzle.editor

import app.report.form.BaseReportLayout

class ClearDialogAction(
    private val presenter: BaseReportLayout,
) : Function0<Unit> {
    override fun invoke() {
        if (presenter.selectedKey != null) {
            presenter.selectedKey = null
            presenter.updateImageSelection()
        }
    }
}
