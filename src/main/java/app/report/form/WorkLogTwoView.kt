/*
 * Shows the second work-log template. It gives BaseReportLayout the layout and container ids and
 * the WORK_LOG_TWO starting properties, then maps default header properties onto fixed text views.
 * populateProperties runs the base pass first, and then bindProperty sets text and visibility for
 * each property. Unlike the other templates here, the date is shown with its label. After each
 * binding, the custom and default property containers, rather than project and time, are passed to
 * hideIfEmpty.
 */
package app.report.form

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

/**
 *
 * 工作日志模板2
 */
class WorkLogTwoView(context: PuzzleReportActivity, attrs: AttributeSet?) :
    BaseReportLayout(context, attrs, 0) {

    override val layoutId: Int
        get() = R.layout.layout_work_log_two

    override val contentContainerId: Int
        get() = R.id.report_content_container

    override val headerDefaultContainerId: Int
        get() = R.id.default_properties_container

    override val headerCustomContainerId: Int
        get() = R.id.custom_properties_container

    override fun getInitialProperties(): List<PuzzleHeaderProperty> = ReportItemFactory
            .itemsForType(ReportTemplate.WORK_LOG_TWO)

    /**
     * address, date and participant are shown as label plus value, while subtitle and title show
     * only the bare value.
     */
    override fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        super.populateProperties(properties)
        val defaultProperties = properties.filter { it.isDefault }
        defaultProperties.forEach { property ->
            when (property.id) {
                "subtitle" -> {
                    val tv = findViewById<TextView>(R.id.tvProjectName)
                    bindProperty(tv, property, false)
                }
                "address" -> {
                    val tv = findViewById<TextView>(R.id.tvWorkLocation)
                    bindProperty(tv, property, true)
                }
                "date" -> {
                    // A non-numeric date value, for example "abc", makes toLong throw and is kept
                    // as typed instead of formatted.
                    val timestamp = try {
                        formatDate(property.value.toLong())
                    } catch (e: Exception) {
                        property.value
                    }
                    val item = property.withValue(timestamp)
                    bindProperty(findViewById<TextView>(R.id.tvDate), item, true)
                }
                "title" -> {
                    val tv = findViewById<TextView>(R.id.tvTitle)
                    bindProperty(tv, property, false)
                }
                "participant" -> {
                    val tv = findViewById<TextView>(R.id.tvProjectDirectorName)
                    bindProperty(tv, property, true)
                }
            }
        }
    }

    /**
     * A view becomes GONE only when isVisible is false; an empty value still leaves the view
     * visible.
     */
    private fun bindProperty(tv: TextView?, property: PuzzleHeaderProperty, showTitle: Boolean) {
        tv?.apply {
            visibility = if (property.isVisible) View.VISIBLE else View.GONE
            text = if (showTitle) {
                val title = property.label
                val content = property.value
                App.application.getString(R.string.report_default_property_field, title, content)
            } else {
                property.value
            }
        }
        val custom = findViewById<ViewGroup>(R.id.custom_properties_container)
        if (custom != null) {
            custom.hideIfEmpty()
        }
        // Both containers are checked again after every property, so their state follows the most
        // recent binding.
        val default = findViewById<ViewGroup>(R.id.default_properties_container)
        if (default != null) {
            default.hideIfEmpty()
        }
    }

}
