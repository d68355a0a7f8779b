/*
 * Renders the first work-report template on BaseReportLayout, supplying the ids and the
 * WORK_REPORT_ONE starting properties. bindViews gives the project header a stroked shape
 * background with rounded top corners. After the base pass, populateProperties maps default header
 * properties onto fixed views. bindProperty sets text and visibility, then realigns the date
 * depending on whether the participant view is shown. createInfoRow builds plain black-text rows
 * on a work-report background, instead of the coloured spans used by the work-log template.
 */
package app.report.form

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate
import app.ui.shape.RoundedCornerTreatment
import app.util5.DpUtils
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class WorkReportView(context: PuzzleReportActivity, attrs: AttributeSet?) :
    BaseReportLayout(context, attrs, 0) {

    override val layoutId: Int
        get() = R.layout.layout_work_report_one

    override val contentContainerId: Int
        get() = R.id.report_content_container

    override val headerDefaultContainerId: Int
        get() = R.id.default_properties_container

    override val headerCustomContainerId: Int
        get() = R.id.custom_properties_container

    override fun getInitialProperties(): List<PuzzleHeaderProperty> = ReportItemFactory
            .itemsForType(ReportTemplate.WORK_REPORT_ONE)

    /**
     * The base binding runs first, and the drawable then replaces whatever background the project
     * group had. The top corners use RoundedCornerTreatment sized to 10 dp, and the bottom corners
     * have zero radius, so the header's lower edge stays square.
     */
    override fun bindViews() {
        super.bindViews()
        val header = findViewById<ViewGroup>(R.id.project)
        if (header != null){
            val context = header.context
            val cornerSize = DpUtils.dpToPx(context, 10.0f)
            val model = ShapeAppearanceModel.builder()
                .setTopLeftCorner(RoundedCornerTreatment(cornerSize.toFloat()))
                .setTopRightCorner(RoundedCornerTreatment(cornerSize.toFloat()))
                .setBottomLeftCorner(CornerFamily.ROUNDED, 0.0f)
                .setBottomRightCorner(CornerFamily.ROUNDED, 0.0f)
                .build()
            val shapeDrawable = MaterialShapeDrawable(model)
            // The stroke is 2 dp wide and the fill is transparent, so only the outline is drawn
            // over whatever is behind it.
            shapeDrawable.setStroke(DpUtils.dpToPx(header.context, 2.0f).toFloat(), Color.parseColor("#E4030B"))
            shapeDrawable.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
            header.background = shapeDrawable
        }
    }

    override fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        super.populateProperties(properties)
        val defaultProperties = properties.filter { it.isDefault }
        // subtitle, date and title show bare values, while address and participant show label plus
        // value.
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
                    // Non-numeric values such as "abc" make toLong throw and are shown as they
                    // are.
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
                    bindProperty(tv, property, true)
                }
            }
        }
    }

    private fun bindProperty(tv: TextView?, property: PuzzleHeaderProperty, showTitle: Boolean) {
        tv?.apply {
            // A hidden property and an empty value both make the view GONE.
            visibility = if (property.isVisible && property.value.isNotEmpty()) View.VISIBLE else View.GONE
            text = if (showTitle) {
                val title = property.label
                val content = property.value
                App.application.getString(R.string.report_default_property_field, title, content)
            } else {
                property.value
            }
        }
        // This runs after every property, so the date gravity is recomputed each time. After the
        // loop it reflects the participant view's final visibility, whatever order the properties
        // came in. For example, a GONE participant line puts the date at the start, and a visible
        // one puts it at the end.
        val participants = findViewById<TextView>(R.id.tvProjectDirectorName)
        val time = findViewById<TextView>(R.id.tvDate)
        if (participants.visibility != View.VISIBLE) {
            time.gravity= Gravity.START or Gravity.CENTER_VERTICAL
        }else{
            time.gravity= Gravity.END or Gravity.CENTER_VERTICAL
        }
        val project = findViewById<ViewGroup>(R.id.project)
        if (project != null) {
            project.hideIfEmpty()
        }
        val timeLayout = findViewById<ViewGroup>(R.id.time)
        if (timeLayout != null) {
            timeLayout.hideIfEmpty()
        }
    }

    override fun createInfoRow(
        parent: LinearLayout,
        key: String,
        value: String
    ): TextView {
        // Uses the same 10 dp, 12 dp and 6 dp top spacing as the work-log rows, but the whole text
        // is black, with select_work_report_background behind it.
        val infoRow = TextView(getContext())
        val horizontalPadding = DpUtils.dpToPx(infoRow.getContext(), 10.0f)
        val verticalPadding = DpUtils.dpToPx(infoRow.getContext(), 12.0f)
        infoRow.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        infoRow.setLayoutParams(
            LinearLayout.LayoutParams(-1, -2).apply { topMargin = DpUtils.dpToPx(infoRow.getContext(), 6.0f) })
        val text = App.application.getString(R.string.report_default_property_field, key, value)
        infoRow.setText(text)
        infoRow.setTextSize(1, 16.0f)
        infoRow.setBackgroundResource(R.drawable.select_work_report_background)
        infoRow.setTextColor(Color.BLACK)
        infoRow.setGravity(8388627)
        return infoRow
    }

}
