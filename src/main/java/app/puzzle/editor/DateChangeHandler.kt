package app.puzzle.editor

import com.quarolia.truetimecamera.report.PuzzleReportActivity

/**
 * Stores the new date as its decimal Long string, which the property adapter parses back with
 * toLong.
 */
class DateChangeHandler(private val activity: PuzzleReportActivity) : (Long) -> Unit {
    override fun invoke(it: Long) {
        // Write the new date into every page's "date" header property and refresh that page
        for (config in activity.contentItems) {
            val dateProperty = config.properties.firstOrNull { property -> property.id == "date" }
            // Pages without a "date" property are skipped and not refreshed.
            if (dateProperty != null) {
                dateProperty.value = it.toString()
                config.styleView.populateProperties(config.properties)
            }
        }
    }
}
