/*
 * Builds the header property rows for each report template. Each single-row factory fixes the
 * row's id and label source and reads its text from the app's string resources. itemsForType picks
 * the rows and their order for a template and returns a new mutable list on each call, so callers
 * can edit it.
 */
package app.puzzle.editor

import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeViewModel

object ReportItemFactory {
    /**
     * The label is always R.string.title; the template's text arrives as the starting value. Title
     * and subtitle are the only rows that set contentWordLimit, both to 30.
     */
    @JvmStatic
    fun createTitleItem(value: String): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "title",
            label = getStringResource(R.string.title),
            value = value,
            contentWordLimit = 30,
        )

    /**
     * The subtitle always starts empty, whichever template uses it.
     */
    @JvmStatic
    fun createSubtitleItem(): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "subtitle",
            label = getStringResource(R.string.subtitle),
            value = "",
            mapData = false,
            contentWordLimit = 30,
        )

    /**
     * Every participant row has the id participant, whatever its label, so the weather row in the
     * meeting minutes shares that id.
     */
    @JvmStatic
    fun createParticipantItem(label: String): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "participant",
            label = label,
            value = "",
        )

    @JvmStatic
    fun createDefaultParticipantItem(): PuzzleHeaderProperty =
        createParticipantItem(getStringResource(R.string.participant_des))

    /**
     * Both parameters have defaults. The meeting minutes pass their own label and true for
     * mapData, while the other templates keep both defaults.
     */
    @JvmStatic
    fun createAddressItem(label: String = getStringResource(R.string.location_des), mapData: Boolean = false): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "address",
            label = label,
            value = "",
            mapData = mapData,
        )

    /** The value is the current time of the home screen, or now if none is set. */
    @JvmStatic
    fun createDateItem(label: String): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "date",
            label = label,
            value = HomeViewModel.instance.time.value?.toString() ?: System.currentTimeMillis().toString(),
        )

    /**
     * Starts empty; used only by the three meeting minutes templates.
     */
    @JvmStatic
    fun createTopicItem(): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "topic",
            label = getStringResource(R.string.topic),
            value = "",
        )

    /**
     * Every template starts with the title and subtitle rows, and the rest differ by template. A
     * template without a branch here gets an empty list. For example, WORK_REPORT_ONE gives five
     * rows: title, subtitle, participant, date and address.
     */
    @JvmStatic
    fun itemsForType(type: ReportTemplate): MutableList<PuzzleHeaderProperty> {
        val columns: MutableList<PuzzleHeaderProperty> = ArrayList()
        when (type) {
            // Among the work templates, only this one puts the participant row before the address
            // row.
            ReportTemplate.WORK_REPORT_ONE -> {
                columns += createTitleItem(getStringResource(R.string.title_des))
                columns += createSubtitleItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.time_des))
                columns += createAddressItem()
            }

            // The two work logs hold the same rows, with the address before the participant.
            ReportTemplate.WORK_LOG_TWO -> {
                columns += createTitleItem(getStringResource(R.string.title_des2))
                columns += createSubtitleItem()
                columns += createAddressItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.time_des))
            }

            ReportTemplate.WORK_LOG_ONE -> {
                columns += createTitleItem(getStringResource(R.string.title_des2))
                columns += createSubtitleItem()
                columns += createAddressItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.time_des))
            }

            // The three meeting minutes share one set of rows in different orders; weather is a
            // participant-id row, and the address has mapData on.
            ReportTemplate.MEETING_MINUTES_ONE -> {
                columns += createTitleItem(getStringResource(R.string.title_diary))
                columns += createSubtitleItem()
                columns += createTopicItem()
                columns += createAddressItem(getStringResource(R.string.location_des_diary), true)
                columns += createDateItem(getStringResource(R.string.date_des))
                // Here weather is the last row; in the second template it comes before the date
                // row.
                columns += createParticipantItem(getStringResource(R.string.weather))
            }

            ReportTemplate.MEETING_MINUTES_TWO -> {
                columns += createTitleItem(getStringResource(R.string.title_diary))
                columns += createSubtitleItem()
                columns += createTopicItem()
                columns += createAddressItem(getStringResource(R.string.location_des_diary), true)
                columns += createParticipantItem(getStringResource(R.string.weather))
                columns += createDateItem(getStringResource(R.string.date_des))
            }

            // The third template puts weather and date before topic and address, so the address
            // row comes last.
            ReportTemplate.MEETING_MINUTES_THREE -> {
                columns += createTitleItem(getStringResource(R.string.title_diary))
                columns += createSubtitleItem()
                columns += createParticipantItem(getStringResource(R.string.weather))
                columns += createDateItem(getStringResource(R.string.date_des))
                columns += createTopicItem()
                columns += createAddressItem(getStringResource(R.string.location_des_diary), true)
            }

            // The daily and weekly reports have no address row, and their date row carries the content
            // label.
            ReportTemplate.DAILY_REPORT_ONE -> {
                // title_des4 becomes the title row's starting value, not its label. content_des
                // becomes the date row's label.
                columns += createTitleItem(getStringResource(R.string.title_des4))
                columns += createSubtitleItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.content_des))
            }

            // Same rows and order as the daily report; only the title label differs.
            ReportTemplate.WEEKLY_REPORT_ONE -> {
                columns += createTitleItem(getStringResource(R.string.title_des5))
                columns += createSubtitleItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.content_des))
            }

            else -> {}
        }
        // A new ArrayList on each call, so edits by one caller never reach another caller's list.
        return columns
    }

    /**
     * All labels come from App.application's resources, not from an activity.
     */
    @JvmStatic
    private fun getStringResource(id: Int): String =
        App.application.getString(id)
}
