/*
 * Shows a meeting minutes form from the MEETING_MINUTES_TWO template. bindViews gives the top
 * section an outline with rounded top corners and square bottom corners over a transparent fill.
 * populateProperties binds each default header property to its view by id and formats the date
 * when it parses as a number. After every field, the top section and both header containers are
 * re-checked with hideIfEmpty.
 */
package app.report.form

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate

import app.ui.shape.RoundedCornerTreatment
import app.util5.DpUtils

class MinutesTwoReportView(context: PuzzleReportActivity, attrs: AttributeSet?) :
    BaseReportLayout(context, attrs, 0) {

    override val layoutId: Int
        get() = R.layout.report_minutes_two_item

    override fun getInitialProperties(): List<PuzzleHeaderProperty> =
        ReportItemFactory.itemsForType(
            ReportTemplate.MEETING_MINUTES_TWO
        )

    override fun bindViews() {
        super.bindViews()
        findViewById<ViewGroup>(R.id.topView)?.apply {
            // The 10 dp corner radius is converted to pixels and kept as a float, as the corner
            // treatment takes it.
            val radius = DpUtils.dpToPx(context, 10f).toFloat()
            // The top corners use RoundedCornerTreatment with that radius, and the bottom corners
            // get radius 0, so they stay square.
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCorner(RoundedCornerTreatment(radius))
                .setTopRightCorner(RoundedCornerTreatment(radius))
                .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0f).build()

            // The stroke is 2 dp converted to pixels; the shape model above decides where its
            // corners curve.
            val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
            shapeDrawable.setStroke(DpUtils.dpToPx(context, 2f).toFloat(), Color.parseColor("#1C75ED"))
            // A transparent fill means only the outline is drawn over whatever lies behind the
            // section.
            shapeDrawable.fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
            // This replaces any background the top view was given by the layout.
            background = shapeDrawable
        }
    }

    override val headerDefaultContainerId: Int
        get() = R.id.header_default_content

    override val headerCustomContainerId: Int
        get() = R.id.header_custom_container

    override val contentContainerId: Int
        get() = R.id.content_container

    override fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        super.populateProperties(properties)
        // Runs after the base binding; only default properties are matched, and other ids are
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
                                // A non-numeric value such as "abc" makes toLong throw, and the
                                // raw value is shown instead.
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
     * Applies visibility and labeled or bare text for one field, then re-checks the top section
     * and both header containers, since this field may have emptied or filled them.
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
        findViewById<ViewGroup>(R.id.header_custom_container)?.hideIfEmpty()
        findViewById<ViewGroup>(R.id.header_default_content)?.hideIfEmpty()
    }
}
