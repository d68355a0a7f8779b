package app.puzzle.editor

import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeViewModel

/**
 * Builds the header properties of a puzzle report. The ids are fixed strings, so a list holds at
 * most one property per id.
 */
object ReportItemFactory {
    /**
     * Titles are limited to 30 characters; the value passed in is the starting text.
     */
    @JvmStatic
    fun createTitleItem(value: String): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "title",
            label = getStringResource(R.string.title),
            value = value,
            maxLength = 30,
        )

    /**
     * Starts empty with mapData off and the same 30 character limit as the title.
     */
    @JvmStatic
    fun createSubtitleItem(): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "subtitle",
            label = getStringResource(R.string.subtitle),
            value = "",
            mapData = false,
            maxLength = 30,
        )

    /**
     * The id is "participant" whatever the label is; weather rows reuse this id.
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
     * By default the location label is used and mapData is off; diary-style types turn it on.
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
     * Starts empty; used only by the Diary, Note and Plan types.
     */
    @JvmStatic
    fun createTopicItem(): PuzzleHeaderProperty =
        PuzzleHeaderProperty(
            id = "topic",
            label = getStringResource(R.string.topic),
            value = "",
        )

    /**
     * The order of the adds is the row order of the returned list. Every call builds new
     * properties, so callers may change them freely.
     */
    @JvmStatic
    fun itemsForType(type: ReportType): MutableList<PuzzleHeaderProperty> {
        val columns: MutableList<PuzzleHeaderProperty> = ArrayList()
        when (type) {
            ReportType.Normal -> {
                columns += createTitleItem(getStringResource(R.string.title_des))
                columns += createSubtitleItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.time_des))
                columns += createAddressItem()
            }

            // Maps and Agora hold the same rows, with the address before the participant.
            ReportType.Maps -> {
                columns += createTitleItem(getStringResource(R.string.title_des2))
                columns += createSubtitleItem()
                columns += createAddressItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.time_des))
            }

            ReportType.Agora -> {
                columns += createTitleItem(getStringResource(R.string.title_des2))
                columns += createSubtitleItem()
                columns += createAddressItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.time_des))
            }

            // Diary, Note and Plan share one set of rows in different orders; weather is a
            // participant-id row, and the address has mapData on.
            ReportType.Diary -> {
                columns += createTitleItem(getStringResource(R.string.title_diary))
                columns += createSubtitleItem()
                columns += createTopicItem()
                columns += createAddressItem(getStringResource(R.string.location_des_diary), true)
                columns += createDateItem(getStringResource(R.string.date_des))
                columns += createParticipantItem(getStringResource(R.string.weather))
            }

            ReportType.Note -> {
                columns += createTitleItem(getStringResource(R.string.title_diary))
                columns += createSubtitleItem()
                columns += createTopicItem()
                columns += createAddressItem(getStringResource(R.string.location_des_diary), true)
                columns += createParticipantItem(getStringResource(R.string.weather))
                columns += createDateItem(getStringResource(R.string.date_des))
            }

            ReportType.Plan -> {
                columns += createTitleItem(getStringResource(R.string.title_diary))
                columns += createSubtitleItem()
                columns += createParticipantItem(getStringResource(R.string.weather))
                columns += createDateItem(getStringResource(R.string.date_des))
                columns += createTopicItem()
                columns += createAddressItem(getStringResource(R.string.location_des_diary), true)
            }

            // Event and Attendance have no address row, and their date row carries the content
            // label.
            ReportType.Event -> {
                columns += createTitleItem(getStringResource(R.string.title_des4))
                columns += createSubtitleItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.content_des))
            }

            // Same rows and order as Event; only the title label differs.
            ReportType.Attendance -> {
                columns += createTitleItem(getStringResource(R.string.title_des5))
                columns += createSubtitleItem()
                columns += createDefaultParticipantItem()
                columns += createDateItem(getStringResource(R.string.content_des))
            }

            else -> {}
        }
        return columns
    }

    /**
     * Strings come from the application context, so no activity is needed.
     */
    @JvmStatic
    private fun getStringResource(id: Int): String =
        App.application.getString(id)
}
