/*
 * Models a report entry as titled text or an image URI, with an id defaulting to the nanoTime
 * string.
 */
package app.report.form

sealed class ReportItem {
    abstract val id: String

    data class TextItem(
        var title: String, var content: String, override val id: String = System.nanoTime().toString()
    ) : ReportItem()

    data class ImageItem(
        var uri: String, override val id: String = System.nanoTime().toString()
    ) : ReportItem()
}
