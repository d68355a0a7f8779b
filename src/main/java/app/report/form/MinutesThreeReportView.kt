/*
 * Shows a meeting minutes form from the MEETING_MINUTES_THREE template and gives its own styling
 * to the info rows the base layout requests. Default header properties are bound by id, and here
 * the date is shown without its label. After every field, the divider under the title and subtitle
 * follows their visibility, and four containers are re-checked so empty sections drop out.
 */
package app.report.form

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate

import app.util5.DpUtils

class MinutesThreeReportView(context: PuzzleReportActivity, attrs: AttributeSet?) :
    BaseReportLayout(context, attrs, 0) {

    override val layoutId: Int
        get() = R.layout.report_minutes_three_item

    /**
     * Builds one info row as a padded TextView with a bordered background that fills the width,
     * with its text in the _label format of key and value.
     */
    override fun createInfoRow(parent: LinearLayout, key: String, value: String): TextView {
        val textView = TextView(context)
        val padH = DpUtils.dpToPx(textView.context, 10f)
        val padV = DpUtils.dpToPx(textView.context, 12f)
        textView.setPadding(padH, padV, padH, padV)

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Gives 6 dp of space above each row so stacked rows stay apart.
        layoutParams.topMargin = DpUtils.dpToPx(textView.context, 6f)
        textView.layoutParams = layoutParams

        val context: Context = App.application
        val fullText = context.getString(R.string._label, key, value)
        textView.text = fullText

        // The size is given in dp rather than sp, so it does not follow the system font scale; 16
        // dp is 32 px at density 2.0.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        textView.setBackgroundResource(R.drawable.edittext_bg)
        textView.setTextColor(Color.BLACK)
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        return textView
    }

    override fun getInitialProperties(): List<PuzzleHeaderProperty> =
        ReportItemFactory.itemsForType(
            ReportTemplate.MEETING_MINUTES_THREE
        )

    override val headerDefaultContainerId: Int
        get() = R.id.header_default_content

    override val headerCustomContainerId: Int
        get() = R.id.header_custom_container

    override val contentContainerId: Int
        get() = R.id.content_container

    override fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        super.populateProperties(properties)
        // Only default properties reach the id switch; unmatched ids are skipped.
        properties.filter(PuzzleHeaderProperty::isDefault)
            .forEach { property ->
                when (property.id) {
                    "title" -> bindField(findViewById(R.id.header_main_title), property, false)
                    "subtitle" -> bindField(findViewById(R.id.header_subtitle), property, false)
                    "address" -> bindField(findViewById(R.id.address_value), property, true)
                    "topic" -> bindField(findViewById(R.id.topic_value), property, true)
                    "date" -> bindField(
                        findViewById(R.id.work_time_value), property.withValue(
                                try {
                                    // A numeric value is formatted, and a non-numeric one falls
                                    // back to its raw text; the false argument below drops the
                                    // label so only the date shows.
                                    formatDate(property.value.toLong())
                                } catch (_: Exception) {
                                    property.value
                                }
                            ), false
                        )

                    "participant" -> bindField(findViewById(R.id.participant_value), property, true)
                }
            }
    }

    /**
     * Sets visibility and labeled or bare text for one field, then recomputes the divider and the
     * container visibility shared by all fields.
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
        // The divider is visible if the main title or the subtitle is visible, and gone only when
        // both are hidden; these lookups are not null-checked, so both views must exist in this
        // layout.
        val visibility: Int =
            if (findViewById<TextView>(R.id.header_main_title).isVisible || findViewById<TextView>(
                    R.id.header_subtitle
                ).isVisible
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<View>(R.id.author_header_divider)?.visibility = visibility

        // Each container is re-checked after every field, since the field just bound may have been
        // its last visible child.
        findViewById<ViewGroup>(R.id.info_container)?.hideIfEmpty()
        findViewById<ViewGroup>(R.id.topView)?.hideIfEmpty()
        findViewById<ViewGroup>(R.id.header_custom_container)?.hideIfEmpty()
        findViewById<ViewGroup>(R.id.header_default_content)?.hideIfEmpty()
    }

}
