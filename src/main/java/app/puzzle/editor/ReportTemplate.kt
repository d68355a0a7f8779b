package app.puzzle.editor

import androidx.annotation.DrawableRes
import com.quarolia.truetimecamera.R

/**
 * The 9 puzzle report templates. The order is fixed: PuzzleReportActivity builds page i with the
 * form view of ordinal i, and ReportItemFactory builds the header rows of each.
 */
enum class ReportTemplate(
    @DrawableRes val imageRes: Int?,
    val reporterKey: String,
    val allowAddText: Boolean,
) {
    WORK_REPORT_ONE(R.drawable.puzzle_template_work_report_one, "work_report_one", true),
    WORK_LOG_TWO(R.drawable.puzzle_template_work_log_two, "work_log_two", true),
    WORK_LOG_ONE(R.drawable.puzzle_template_work_log_one, "work_log_one", true),
    MEETING_MINUTES_ONE(R.drawable.puzzle_template_meeting_minutes_one, "meeting_minutes_one", true),
    MEETING_MINUTES_TWO(R.drawable.puzzle_template_meeting_minutes_two, "meeting_minutes_two", true),
    MEETING_MINUTES_THREE(R.drawable.puzzle_template_meeting_minutes_three, "meeting_minutes_three", true),
    // The daily and weekly forms hold their own section texts.
    DAILY_REPORT_ONE(R.drawable.puzzle_template_daily_report_one, "daily_report_one", false),
    WEEKLY_REPORT_ONE(R.drawable.puzzle_template_weekly_report_one, "weekly_report_one", false),
    // The blank card draws no thumbnail.
    BLANK_CUSTOM(null, "blank_custom", true),
}
