/*
 * Holds one page's template type, layout view, header properties and whether text may be added.
 */
package app.puzzle.editor

import app.report.form.BaseReportLayout

data class PuzzlePageConfig(
    val type: ReportTemplate,
    val styleView: BaseReportLayout,
    val properties: @JvmSuppressWildcards MutableList<PuzzleHeaderProperty>,
    val isAllowAddText :Boolean,
)
