package app.puzzle.editor

import app.report.form.BaseReportLayout

/**
 * Entries in properties are mutated in place by DateChangeHandler, then passed back to styleView.
 */
internal data class PuzzlePageConfig(
    val type: ReportType,
    val styleView: BaseReportLayout,
    val properties: @JvmSuppressWildcards List<PuzzleHeaderProperty>,
    val isAllowAddText :Boolean,
)
