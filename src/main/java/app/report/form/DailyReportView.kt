/*
 * Renders a daily report form whose header fields come from the DAILY_REPORT_ONE template, plus
 * two text areas for work and plan content. Taps on those areas are not edited in place. Instead
 * they pass the section title and current text out through the two callback properties, and new
 * text comes back through setWorkContent and setPlanContent, which refresh the modified state.
 * populateProperties binds each default header property to its view by id. isModified also counts
 * any text left in either area.
 */
package app.report.form

import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible

import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import com.quarolia.truetimecamera.report.UpdateItemProps

import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportContentCallbacks
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate

class DailyReportView(context: PuzzleReportActivity, attrs: AttributeSet?) :
    BaseReportLayout(context, attrs, 0), ReportContentCallbacks {

    override var onWorkContentClickListener: ((String, String) -> Unit)? = null
    /**
     * Invoked by ReportClickListener kind 0 when the plan area is tapped, with the plan title and
     * the area's current text; while null, the tap does nothing.
     */
    override var onPlanContentClickListener: ((String, String) -> Unit)? = null

    override val layoutId: Int
        get() = R.layout.report_item

    override fun bindViews() {
        super.bindViews()

        val context = App.application
        val workContentTitle = context.getString(R.string.str_today_work)
        val planContentTitle = context.getString(R.string.str_tomorrow_plan)

        // Update Title Views
        findViewById<TextView>(R.id.work_content_title_text)?.text = "$workContentTitle:"
        findViewById<TextView>(R.id.plan_content_title_text)?.text = "$planContentTitle:"

        findViewById<EditText>(R.id.work_content_text)?.apply {
            hint = App.application.getString(R.string.tap_to_edit, workContentTitle)
            // With focus and cursor disabled, a tap does not start typing in place; text only
            // changes through setWorkContent or resetToInitial.
            isFocusable = false
            isCursorVisible = false
            setOnClickListener(WorkContentClickListener(this@DailyReportView, workContentTitle, this))
        }

        findViewById<EditText>(R.id.future_content_text)?.apply {
            hint = App.application.getString(R.string.tap_to_edit, planContentTitle)
            isFocusable = false
            isCursorVisible = false
            // Kind 0 makes ReportClickListener cast its owner to DailyReportView, first to the
            // String title and second to this EditText, then fire onPlanContentClickListener.
            setOnClickListener(
                ReportClickListener(
                    this@DailyReportView,
                    planContentTitle,
                    this,
                    0,
                )
            )
        }
    }

    override fun getInitialProperties(): List<PuzzleHeaderProperty> = ReportItemFactory.itemsForType(
        ReportTemplate.DAILY_REPORT_ONE,
    )

    override val headerDefaultContainerId: Int
        get() = R.id.header_default_content

    override val headerCustomContainerId: Int
        get() = R.id.header_custom_container

    override val contentContainerId: Int
        get() = R.id.content_container

    override fun resetToInitial(props: UpdateItemProps) {
        super.resetToInitial(props)
        // Both areas are cleared after the base reset so isModified stops counting leftover text.
        findViewById<EditText>(R.id.work_content_text)?.setText("")
        findViewById<EditText>(R.id.future_content_text)?.setText("")
    }

    override fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        super.populateProperties(properties)
        // Only default properties are bound here; any id not matched below is skipped silently.
        properties.filter { it.isDefault }.forEach { property ->
            when (property.id) {
                "title" -> bindField(findViewById(R.id.header_main_title), property, useLabel = false)
                "subtitle" -> bindField(findViewById(R.id.header_subtitle), property, useLabel = false)

                "date" -> {
                    bindField(
                        findViewById(R.id.work_time_value), property.withValue(
                            try {
                                // A numeric value goes to formatDate; a value such as "abc" makes
                                // toLong throw, and the raw text is shown instead of failing the
                                // bind.
                                formatDate(property.value.toLong())
                            } catch (e: Exception) {
                                property.value
                            }
                        ), useLabel = true
                    )
                }

                "participant" -> bindField(findViewById(R.id.participant_value), property, useLabel = true)
            }
        }
    }

    /**
     * Sets the view's visibility from the property, then sets its text to the _label format of
     * label and value, or to the bare value. Afterwards it re-runs hideIfEmpty on the enclosing
     * containers, because each bound field may have changed which children are visible.
     */
    fun bindField(view: TextView?, property: PuzzleHeaderProperty, useLabel: Boolean) {
        view?.apply {
            isVisible = property.isVisible
            val fullText = if (useLabel) {
                App.application.getString(R.string._label, property.label, property.value)
            } else {
                property.value
            }
            text = fullText
        }
        findViewById<ViewGroup>(R.id.topView)?.hideIfEmpty()
        findViewById<ViewGroup>(R.id.works_container)?.hideIfEmpty()
    }

    override fun isModified(): Boolean {
        return if (super.isModified()) {
            true
        } else {
            val workContent = findViewById<EditText>(R.id.work_content_text)?.text?.toString().orEmpty()
            val futureContent = findViewById<EditText>(R.id.future_content_text)?.text?.toString().orEmpty()
            // Text in either area counts as a change even when every header property is untouched.
            workContent.isNotEmpty() || futureContent.isNotEmpty()
        }
    }

    override fun setWorkContent(content: String) {
        findViewById<EditText>(R.id.work_content_text)?.setText(content)
        // Refreshes the modified state after the text changes, which reaches isModified above.
        updateModified()
    }

    override fun setPlanContent(content: String) {
        findViewById<EditText>(R.id.future_content_text)?.setText(content)
        updateModified()
    }
}
