/*
 * Renders a six-part text watermark into a TextColumnBinding layout on top of BaseWatermarkView.
 * buildWatermarkInfo produces the default parts in a fixed order: time, work area, work content,
 * manager, location, remark. updateViews reads those parts back by index, so that order is a
 * contract between the two methods. applyWatermarkInfo instead dispatches on each part's type, so
 * it tolerates any order. Time strings come from updateViews or setTime. The address line passes
 * through setLocation, which adds the location label, and getManualLocation strips that label off
 * again.
 */
package app.watermark

import android.content.Context
import app.R
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.prefs.PreferenceStore
import app.ui.binding.TextColumnBinding
import java.text.SimpleDateFormat
import java.util.Date

class WatermarkView(context: Context, defaultTime: Long) :
    BaseWatermarkView<TextColumnBinding>(context, time = defaultTime) {

    var time: Long? = null


    /**
     * Each listed type formats its label and the text through watermark_view_text6, with the label
     * as the first argument. Any other type, Remark and Time-less variants included, falls through
     * to the remark label.
     */
    override fun decorateText(propertyType: PropertyType, text: String): String {
        return when (propertyType) {
            PropertyType.Time -> context.getString(
                R.string.watermark_view_text6,
                context.getString(R.string.p_time),
                text
            )

            PropertyType.Location -> context.getString(
                R.string.watermark_view_text6, context.getString(R.string.p_location), text
            )

            PropertyType.WorkContent -> context.getString(
                R.string.watermark_view_text6, context.getString(R.string.p_work_content), text
            )

            PropertyType.WorkArea -> context.getString(
                R.string.watermark_view_text6, context.getString(R.string.p_work_area), text
            )

            PropertyType.WorkManager -> context.getString(
                R.string.watermark_view_text6, context.getString(R.string.p_work_manager), text
            )

            else -> context.getString(
                R.string.watermark_view_text6, context.getString(R.string.p_remark), text
            )
        }
    }

    /**
     * Unlike decorateText, Time and any unlisted type get an empty label rather than the remark
     * label.
     */
    override fun getTypeLabel(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.p_location)
            PropertyType.WorkArea -> context.getString(R.string.p_work_area)
            PropertyType.WorkContent -> context.getString(R.string.p_work_content)
            PropertyType.WorkManager -> context.getString(R.string.p_work_manager)
            PropertyType.Remark -> context.getString(R.string.p_remark)
            else -> ""
        }
    }


    /**
     * This assumes the index layout from buildWatermarkInfo: part 0 must hold epoch milliseconds
     * as a decimal string, or toLong throws NumberFormatException. Parts 1 to 5 are copied as text
     * in order.
     */
    override fun updateViews() {
        binding.run {
            text7.text = context.getString(
                R.string.watermark_view_text7, watermarkInfo.parts[0].value.toLong().run {
                    // SimpleDateFormat uses the device's default locale and time zone, so the same
                    // millis can show different clock times on different devices.
                    SimpleDateFormat("HH:mm").format(Date(this))
                })
            tvTime.text = context.getString(
                R.string.watermark_view_text6,
                context.getString(R.string.p_time),
                watermarkInfo.parts[0].value.toLong().run {
                    // EE is the abbreviated day-of-week name in the default locale, placed between
                    // the date and the time.
                    SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(this))
                }
            )
            tvArea.text = watermarkInfo.parts[1].value
            tvContent.text = watermarkInfo.parts[2].value
            tvManager.text = watermarkInfo.parts[3].value
            tvAddress.text = watermarkInfo.parts[4].value
            // Here only the address has its visibility driven from its part. The other views keep
            // whatever visibility applyWatermarkInfo last set.
            tvAddress.isVisible = watermarkInfo.parts[4].isShow
            tvRemark.text = watermarkInfo.parts[5].value
        }
    }


    /**
     * The time part stores the millis as a plain string, which updateViews later parses. The three
     * work parts get an input hint built from p_input_hint, with the label passed twice.
     */
    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        val defaultLocation = context.getString(R.string.loading_location)
        // When the store instance is null or has no saved location, location is null. The part
        // then carries the loading placeholder text, but isShow is false.
        val location = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        val hadLoc = location != null
        return WatermarkInfo(
            type = 1,
            parts = arrayListOf(
                WatermarkProperty(
                    type = PropertyType.Time,
                    value = "$time",
                ),
                WatermarkProperty(
                    type = PropertyType.WorkArea,
                    value = context.getString(R.string.p_work_area).let { areaPrefix ->
                        context.getString(R.string.p_input_hint, areaPrefix, areaPrefix)
                    },
                ),
                WatermarkProperty(
                    type = PropertyType.WorkContent,
                    value = context.getString(R.string.p_work_content).let { contentPrefix ->
                        context.getString(R.string.p_input_hint, contentPrefix, contentPrefix)
                    },
                ),
                WatermarkProperty(
                    type = PropertyType.WorkManager,
                    value = context.getString(R.string.p_work_manager).let { managerPrefix ->
                        context.getString(R.string.p_input_hint, managerPrefix, managerPrefix)
                    },
                ),
                WatermarkProperty(
                    type = PropertyType.Location,
                    value = context.getString(
                        R.string.watermark_view_text6,
                        context.getString(R.string.p_location),
                        location ?: defaultLocation
                    ),
                    isShow = hadLoc
                ),

                WatermarkProperty(
                    type = PropertyType.Remark,
                    value = context.getString(
                        R.string.watermark_view_text6,
                        context.getString(R.string.p_remark),
                        context.getString(R.string.p_enter_remark)
                    ),
                ),
            )
        )
    }

    /**
     * The result is null when manual location is off. Otherwise the address text has the location
     * label plus the full-width colon removed. If the text lacks that exact prefix, removePrefix
     * returns it unchanged.
     */
    override fun getManualLocation(): String? {
        return if (manualLocationEnabled) {
            // strip the "location:" label shown in front of the address
            (context.getString(R.string.p_location) + "\uff1a").run {
                binding.tvAddress.text.toString().removePrefix(this)
            }
        } else null
    }

    override fun setAddressVisible(visible: Boolean) {
        binding.tvAddress.isVisible = visible
    }

    /**
     * The whole info object replaces the current one before any view changes. For Time, only
     * visibility is applied here, because its text comes from setTime or updateViews. Location is
     * handed to the base class's updateLocation.
     */
    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        watermarkInfo.parts.forEach {
            when (it.type) {
                PropertyType.Time -> {
                    binding.tvTime.isVisible = it.isShow
                }

                PropertyType.Location -> {
                    updateLocation(it.value, it.isShow)
                }

                PropertyType.Remark -> {
                    binding.tvRemark.isVisible = it.isShow
                    binding.tvRemark.text = it.value
                }

                PropertyType.WorkArea -> {
                    binding.tvArea.isVisible = it.isShow
                    binding.tvArea.text = it.value
                }

                PropertyType.WorkContent -> {
                    binding.tvContent.isVisible = it.isShow
                    binding.tvContent.text = it.value
                }

                PropertyType.WorkManager -> {
                    binding.tvManager.isVisible = it.isShow
                    binding.tvManager.text = it.value
                }

                else -> {}
            }
        }
    }

    /**
     * This avoids a doubled label. A value that already begins with the location label, like the
     * one built in buildWatermarkInfo, is shown as is. A bare address is wrapped with the label
     * via watermark_view_text6.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        val key = context.getString(R.string.p_location)
        if (location.startsWith(key)) {
            binding.tvAddress.text = location
        } else {
            binding.tvAddress.text = context.getString(
                R.string.watermark_view_text6,
                key,
                location
            )
        }
    }

    /**
     * Inflates a new layout and attaches it to this view; the base calls it once.
     */
    override fun getViewBinding(): TextColumnBinding =
        TextColumnBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Same output as updateViews, but it formats the Long directly: DateFormat.format accepts a
     * Number as epoch milliseconds, so no Date or string parsing is involved.
     */
    override fun setTime(time: Long) {
        binding.run {
            text7.text = context.getString(
                R.string.watermark_view_text7, time.let {
                    SimpleDateFormat("HH:mm").format(it)
                })
            tvTime.text = context.getString(
                R.string.watermark_view_text6,
                context.getString(R.string.p_time),
                time.let {
                    SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(it)
                }
            )
        }
    }

}
