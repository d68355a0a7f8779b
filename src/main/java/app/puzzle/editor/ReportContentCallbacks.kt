package app.puzzle.editor

/**
 * A form with two section texts (work and plan) that are not typed in place: a tap hands the
 * section title and its current text to the listener, and the edited text comes back through
 * setWorkContent or setPlanContent.
 */
interface ReportContentCallbacks {
    var onWorkContentClickListener: ((String, String) -> Unit)?
    var onPlanContentClickListener: ((String, String) -> Unit)?

    fun setWorkContent(content: String)

    fun setPlanContent(content: String)
}
