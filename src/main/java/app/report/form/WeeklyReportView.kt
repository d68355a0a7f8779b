/*
 * Builds the weekly report form on top of BaseReportLayout: it supplies the layout and container
 * ids and the WEEKLY_REPORT_ONE starting properties, and binds default header properties into
 * fixed text views. The two free-text fields, sbgzField and sxgzField, are made non-editable in
 * bindViews. Their clicks go through WorkContentClickListener2 and PlanContentClickListener to the
 * onWorkContentClickListener and onPlanContentClickListener callbacks. Whoever handles those
 * callbacks writes the result back with setWorkContent or setPlanContent, and both of those call
 * updateModified. isModified and resetToInitial extend the base behaviour so that the two fields
 * count as report content.
 */
package app.report.form

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportContentCallbacks
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import com.quarolia.truetimecamera.report.UpdateItemProps

class WeeklyReportView(context: PuzzleReportActivity, attrs: AttributeSet?) :
    BaseReportLayout(context, attrs, 0), ReportContentCallbacks {

    /**
     * Stays null until a host sets it, and while it is null a click on the work field does
     * nothing. The callback receives the work label and the field's current text.
     */
    override var onWorkContentClickListener: ((title: String, content: String) -> Unit)? = null
    override var onPlanContentClickListener: ((title: String, content: String) -> Unit)? = null

    /**
     * Sets the text before calling updateModified, so that call already sees the new content. If
     * the field is missing, the text is skipped but updateModified still runs.
     */
    override fun setWorkContent(content: String) {
        val tv = findViewById<EditText>(R.id.sbgzField)
        tv?.setText(content)
        updateModified()
    }

    /**
     * Follows the same order as setWorkContent, but for sxgzField.
     */
    override fun setPlanContent(content: String) {
        val tv = findViewById<EditText>(R.id.sxgzField)
        tv?.setText(content)
        updateModified()
    }

    override val layoutId: Int
        get() = R.layout.layout_weekly_report_one

    override val contentContainerId: Int
        get() = R.id.report_content_container

    override val headerDefaultContainerId: Int
        get() = R.id.default_properties_container

    override val headerCustomContainerId: Int
        get() = R.id.custom_properties_container

    override fun getInitialProperties(): List<PuzzleHeaderProperty> = ReportItemFactory
            .itemsForType(ReportTemplate.WEEKLY_REPORT_ONE)

    /**
     * Reports a change when the base does, or else when either field holds any text; a missing
     * field counts as empty. For example, a false base result with sbgz empty and sxgz "x" gives
     * true.
     */
    override fun isModified(): Boolean {
        if (super.isModified()) {
            return true
        }
        val workContent = findViewById<EditText?>(R.id.sbgzField)
        val sbgz = workContent?.text?.toString().orEmpty()
        val planContent = findViewById<EditText?>(R.id.sxgzField)
        val sxgz = planContent?.text?.toString().orEmpty()
        return sbgz.isNotEmpty() || sxgz.isNotEmpty()
    }

    override fun bindViews() {
        super.bindViews()

        val application = App.application
        val work = application.getString(R.string.str_week_work)
        val plan = application.getString(R.string.str_week_plan)

        val workTitle = findViewById<TextView>(R.id.sbgzLabel)
        // Each label gets the localized section name plus a colon. The same name is reused in the
        // field hint and as the title passed to the click callback.
        workTitle?.text = "$work:"
        val planTitle = findViewById<TextView>(R.id.sxgzLabel)
        planTitle?.text = "$plan:"

        val workContent = findViewById<EditText?>(R.id.sbgzField)
        workContent?.apply {
            hint = App.application.getString(R.string.report_section_hint, work)
            // With focus and cursor turned off, the keyboard cannot edit the field directly, so
            // text arrives only through the click callback and setWorkContent or setPlanContent.
            isFocusable = false
            isCursorVisible = false
            setOnClickListener(WorkContentClickListener2(this@WeeklyReportView, work, this))
        }

        val planContent = findViewById<EditText?>(R.id.sxgzField)
        planContent?.apply {
            hint = App.application.getString(R.string.report_section_hint, plan)
            isFocusable = false
            isCursorVisible = false
            setOnClickListener(PlanContentClickListener(this@WeeklyReportView, plan, this))
        }
    }

    /**
     * Clears both fields after the base reset. Unlike setWorkContent and setPlanContent, these
     * setText calls do not call updateModified.
     */
    override fun resetToInitial(props: UpdateItemProps) {
        super.resetToInitial(props)
        findViewById<EditText>(R.id.sbgzField)?.setText("")
        findViewById<EditText>(R.id.sxgzField)?.setText("")
    }

    override fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        super.populateProperties(properties)
        // Only default properties are mapped to fixed views here, and ids other than the four
        // below are ignored by this method.
        val defaultProperties = properties.filter { it.isDefault }
        defaultProperties.forEach { property ->
            when (property.id) {
                "subtitle" -> {
                    val tv = findViewById<TextView>(R.id.tvProjectName)
                    bindProperty(tv, property, false)
                }
                "date" -> {
                    // A numeric value is read as a timestamp and formatted. Any value that fails
                    // toLong, such as "abc", is shown unchanged.
                    val timestamp = try {
                        formatDate(property.value.toLong())
                    } catch (e: Exception) {
                        property.value
                    }
                    val item = property.withValue(timestamp)
                    bindProperty(findViewById<TextView>(R.id.tvDate), item, false)
                }
                "title" -> {
                    val tv = findViewById<TextView>(R.id.tvTitle)
                    bindProperty(tv, property, false)
                }
                "participant" -> {
                    val tv = findViewById<TextView>(R.id.tvProjectDirectorName)
                    // Only participant shows its label, through the report_default_property_field
                    // format; the other properties show the bare value.
                    bindProperty(tv, property, true)
                }
            }
        }
    }

    /**
     * Visibility follows isVisible alone, so a visible property with an empty value still keeps
     * its view on screen. After each binding, hideIfEmpty runs again on the project and time
     * groups, so they reflect the latest bound values.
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
        val project = findViewById<ViewGroup>(R.id.project)
        if (project != null) {
            project.hideIfEmpty()
        }
        val time = findViewById<ViewGroup>(R.id.time)
        if (time != null) {
            time.hideIfEmpty()
        }
    }

}
