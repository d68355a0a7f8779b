/*
 * Renders the first work-log template on BaseReportLayout, supplying the ids and the WORK_LOG_ONE
 * starting properties. After the base pass, populateProperties maps default header properties onto
 * fixed views. bindProperty hides a view when its property is hidden or its value is empty. It
 * then copies the date and participant visibility onto their companion value and title views and
 * onto the shared dateParticipates row. Dates use a month-day pattern from resources.
 * createInfoRow builds each info row as a padded TextView with the key and value parts coloured
 * separately.
 */
package app.report.form

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.puzzle.editor.PuzzleHeaderProperty
import app.puzzle.editor.ReportItemFactory
import app.puzzle.editor.ReportTemplate
import app.text.setSpans
import app.util5.DpUtils
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import java.text.SimpleDateFormat
import java.util.Locale

class WorkLogView(context: PuzzleReportActivity, attrs: AttributeSet?) :
    BaseReportLayout(context, attrs, 0) {

    override val layoutId: Int
        get() = R.layout.layout_work_log_one

    override val contentContainerId: Int
        get() = R.id.report_content_container

    override val headerDefaultContainerId: Int
        get() = R.id.default_properties_container

    override val headerCustomContainerId: Int
        get() = R.id.custom_properties_container

    override fun getInitialProperties(): List<PuzzleHeaderProperty> = ReportItemFactory
            .itemsForType(ReportTemplate.WORK_LOG_ONE)

    override fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        super.populateProperties(properties)
        val defaultProperties = properties.filter { it.isDefault }
        // Only address carries its label. date and participant show bare values, and their
        // dateTitle and participatesTitle views are toggled in bindProperty.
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
                    // If the value is not a number, toLong throws and the raw text is shown; for
                    // example, "abc" stays "abc".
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
                    val tv = findViewById<TextView>(R.id.tvParticipants)
                    bindProperty(tv, property, false)
                }
            }
        }
    }

    private fun bindProperty(tv: TextView?, property: PuzzleHeaderProperty, showTitle: Boolean) {
        tv?.apply {
            // Both conditions are needed for the view to show: a hidden property, or a visible one
            // with an empty value, leaves it GONE.
            visibility = if (property.isVisible && property.value.isNotEmpty()) View.VISIBLE else View.GONE
            text = if (showTitle) {
                val title = property.label
                val content = property.value
                App.application.getString(R.string.report_default_property_field, title, content)
            } else {
                property.value
            }
        }
        // These lookups run after every property, so the copied visibility follows whatever tvDate
        // and tvParticipants hold at that moment. After the loop it matches their final state.
        val date = findViewById<TextView>(R.id.tvDate)
        val participates = findViewById<TextView>(R.id.tvParticipants)
        if(date!=null) {
            // tvDateValue and dateTitle copy tvDate's visibility, so the date title is never left
            // on screen while the date is gone.
            val valueTv = findViewById<TextView>(R.id.tvDateValue)
            if(valueTv!=null) {
                valueTv.visibility = date.visibility
            }
            val titleTv = findViewById<View>(R.id.dateTitle)
            if(titleTv!=null) {
                titleTv.visibility = date.visibility
            }
        }
        if(participates!=null) {
            // tvParticipantsValue and participatesTitle follow tvParticipants in the same way.
            val valueTv = findViewById<TextView>(R.id.tvParticipantsValue)
            if(valueTv!=null){
                valueTv.visibility=participates.visibility
            }
            val titleTv = findViewById<View>(R.id.participatesTitle)
            if(titleTv!=null) {
                titleTv.visibility = participates.visibility
            }
        }
        // The shared row stays shown while date or participants is visible. Only when both are
        // hidden does the whole row go.
        val dateParticipatesInfo = findViewById<View>(R.id.dateParticipates)
        if(dateParticipatesInfo!=null){
            val visibility=if(date.visibility==View.VISIBLE || participates.visibility==View.VISIBLE) View.VISIBLE else View.GONE
            dateParticipatesInfo.visibility=visibility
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

    /**
     * SimpleDateFormat.format takes the Long as a Number of epoch milliseconds. The pattern comes
     * from str_date_format_mm_dd, and Locale.CHINA fixes any locale-dependent names.
     */
    override fun formatDate(timestamp: Long): String {
        val format = SimpleDateFormat(App.application.getString(R.string.str_date_format_mm_dd), Locale.CHINA)
        return format.format(timestamp)
    }

    override fun createInfoRow(
        parent: LinearLayout,
        key: String,
        value: String
    ): TextView {
        // The row text is key and value joined through report_default_property_field. Padding is
        // 10 dp horizontally and 12 dp vertically, with a 6 dp top margin between rows.
        val infoRow = TextView(getContext())
        val horizontalPadding = DpUtils.dpToPx(infoRow.getContext(), 10.0f)
        val verticalPadding = DpUtils.dpToPx(infoRow.getContext(), 12.0f)
        infoRow.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        infoRow.setLayoutParams(
            LinearLayout.LayoutParams(-1, -2).apply { topMargin = DpUtils.dpToPx(infoRow.getContext(), 6.0f) }
        )
        val text = App.application.getString(R.string.report_default_property_field, key, value)
        // A Spannable takes the spans in place.
        val spanned = SpannableString(text)
        val keyColor = Color.parseColor("#0B9A99")
        val keySpan = ForegroundColorSpan(keyColor)
        // The key colour covers the first key.length + 1 characters; for the key "Site" that is
        // indexes 0 to 5. This covers the key and the one character after it only when the format
        // begins with the key. Everything after that, to the end, is black.
        spanned.setSpans(0, key.length + 1, keySpan)
        val contentColor = Color.BLACK
        val contentSpan = ForegroundColorSpan(contentColor)
        spanned.setSpans(key.length + 1, spanned.length, contentSpan)
        infoRow.setText(spanned)
        infoRow.setTextSize(1, 16.0f)
        infoRow.setBackgroundResource(R.drawable.select_project_background)
        infoRow.setGravity(8388627)
        return infoRow
    }


}
