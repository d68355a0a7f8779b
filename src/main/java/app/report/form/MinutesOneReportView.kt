/*
 * Shows a meeting minutes form built from the MEETING_MINUTES_ONE template, binding default header
 * properties such as title, address, topic, date and participant to their views. Every bound field
 * re-checks the header containers, and the divider below the title area follows that area's
 * visibility.
 */
package app.report.form

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible

import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate

class MinutesOneReportView(context: PuzzleReportActivity, attrs: AttributeSet?) :
    BaseReportLayout(context, attrs, 0) {

    override val layoutId: Int
        get() = R.layout.report_minutes_one_item

    override fun getInitialProperties(): List<PuzzleHeaderProperty> =
        ReportItemFactory.itemsForType(
            ReportTemplate.MEETING_MINUTES_ONE
        )

    override val headerDefaultContainerId: Int
        get() = R.id.header_default_content

    override val headerCustomContainerId: Int
        get() = R.id.header_custom_container

    override val contentContainerId: Int
        get() = R.id.content_container

    override fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        super.populateProperties(properties)
        // Runs after the base binding and handles only default properties; unmatched ids are
        // ignored.
        properties.filter { it.isDefault }.forEach { property ->
            when (property.id) {
                "title" -> bindField(findViewById(R.id.header_main_title), property, useLabel = false)
                "subtitle" -> bindField(findViewById(R.id.header_subtitle), property, useLabel = false)
                "address" -> bindField(findViewById(R.id.address_value), property, useLabel = true)
                "topic" -> bindField(findViewById(R.id.topic_value), property, useLabel = true)
                "date" -> {
                    bindField(
                        findViewById(R.id.work_time_value), property.withValue(
                            try {
                                // Same fallback as the other forms: a value that is not numeric
                                // keeps its raw text rather than aborting the bind.
                                formatDate(property.value.toLong())
                            } catch (e: Exception) {
                                property.value
                            }
                        ), useLabel = true
                    )
                }

                "participant" -> {
                    bindField(
                        findViewById(R.id.participant_value), property, useLabel = true
                    )

                }
            }
        }
    }

    /**
     * Besides setting visibility and labeled or bare text, it syncs the content divider and
     * re-checks the custom and default header containers after every field.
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

        val titleContainer = findViewById<ViewGroup>(R.id.topView)
        // Must run before the next line, which copies this container's resulting visibility onto
        // the divider, so a hidden title block also hides its divider.
        titleContainer.hideIfEmpty()

        findViewById<View>(R.id.divider_content_area).visibility = titleContainer.visibility

        findViewById<ViewGroup>(R.id.header_custom_container)?.hideIfEmpty()
        findViewById<ViewGroup>(R.id.header_default_content)?.hideIfEmpty()
    }
}
