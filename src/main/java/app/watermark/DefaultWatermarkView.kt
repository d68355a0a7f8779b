/*
 * Shows a watermark of time, date, location, remark and photographer text views.
 * buildWatermarkInfo makes four properties in a fixed order: time, location, remark, photographer.
 * updateViews reads them back by index 0 to 3, so the two methods must keep the same order.
 * applyWatermarkInfo stores the info and sets which views show, while setTime and setLocation
 * write text into the views directly.
 */
package app.watermark

import android.content.Context
import app.R
import android.view.LayoutInflater
import android.view.View
import app.prefs.PreferenceStore
import app.ui.binding.WatermarkLayoutBinding
import java.text.SimpleDateFormat
import java.util.Date

class DefaultWatermarkView(context: Context, time: Long) :
    BaseWatermarkView<WatermarkLayoutBinding>(context, null, time) {

    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        val fineLocation = context.getString(R.string.not_obtained_specific_location)
        // The stored local location may be null, and the whole lookup is null if no instance is
        // returned. The location then falls back to the "not obtained" string.
        val localLocation = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        val location = localLocation ?: fineLocation
        val watermarkItems: MutableList<WatermarkProperty> = arrayListOf()
        // The time value is the raw epoch millis as a string, because updateViews parses it back
        // with toLong.
        watermarkItems.add(
            WatermarkProperty(
                type = PropertyType.Time, value = time.toString()
            )
        )
        // The location line is always built, but it is shown only when a stored local location
        // exists. Otherwise the fallback text stays hidden.
        watermarkItems.add(
            WatermarkProperty(
                type = PropertyType.Location,
                value = context.getString(
                    R.string.format_line, context.getString(R.string.location), location
                ),
                isShow = localLocation != null
            )
        )

        watermarkItems.add(
            WatermarkProperty(
                type = PropertyType.Remark, value = context.getString(
                    R.string.format_line,
                    context.getString(R.string.remark),
                    context.getString(R.string.click_here)
                )
            )
        )

        watermarkItems.add(
            WatermarkProperty(
                type = PropertyType.PhotoPerson, value = context.getString(
                    R.string.format_line,
                    context.getString(R.string.photographer),
                    context.getString(R.string.click_here)
                )
            )
        )

        return WatermarkInfo(12, watermarkItems)

    }

    override fun getViewBinding(): WatermarkLayoutBinding {
        val binding = WatermarkLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        return binding
    }

    /**
     * Time carries no label, and types not listed here also get an empty label.
     */
    override fun getTypeLabel(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Time -> ""
            PropertyType.Location -> context.getString(R.string.location)
            PropertyType.Remark -> context.getString(R.string.remark)
            PropertyType.PhotoPerson -> context.getString(R.string.photographer)
            else -> ""
        }
    }

    /**
     * Every type other than Time, Location and PhotoPerson, Remark included, is given the remark
     * label.
     */
    override fun decorateText(propertyType: PropertyType, text: String): String {
        return when (propertyType) {
            PropertyType.Time -> context.getString(
                R.string.format_line,
                context.getString(R.string.date_time),
                text
            )

            PropertyType.Location -> context.getString(
                R.string.format_line,
                context.getString(R.string.location),
                text
            )

            PropertyType.PhotoPerson -> context.getString(
                R.string.format_line,
                context.getString(R.string.photographer),
                text
            )

            else -> context.getString(R.string.format_line, context.getString(R.string.remark), text)
        }
    }

    /**
     * This nullable field is used only by the nullable setTime and getTime pair. A non-null Long
     * argument picks the override setTime below, which writes to the views and leaves this field
     * unchanged.
     */
    private var time: Long? = null
    fun setTime(value: Long?) {
        time = value
    }

    fun getTime(): Long? {
        return time
    }

    /**
     * Both views format the same millis. The date pattern puts the weekday on a second line under
     * the date.
     */
    override fun setTime(value: Long) {
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(value)
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(value)
    }

    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        // Stored first, because updateViews later reads the parts from this field.
        this.watermarkInfo = watermarkInfo
        watermarkInfo.parts.forEach {
            when (it.type) {
                PropertyType.Time -> {
                    // The time part only changes visibility here; its text comes from setTime or
                    // updateViews.
                    binding.tvTime.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }

                PropertyType.Location -> {
                    updateLocation(it.value, it.isShow)
                }

                PropertyType.Remark -> {
                    binding.tvRemark.visibility = if (it.isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.text = it.value
                }

                PropertyType.PhotoPerson -> {
                    binding.tvPhotographer.visibility = if (it.isShow) View.VISIBLE else View.GONE
                    binding.tvPhotographer.text = it.value
                }

                else -> {}
            }
        }
    }

    /**
     * This needs at least four parts and a numeric first value. Otherwise indexing or toLong
     * throws. Only the address visibility is changed here; remark and photographer keep their
     * current visibility.
     */
    override fun updateViews() {
        // Parts are in the order built by buildWatermarkInfo: time, location, remark, photographer
        val timeMillis = watermarkInfo.parts[0].value.toLong()
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(Date(timeMillis))
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(Date(timeMillis))

        binding.tvAddress.text = watermarkInfo.parts[1].value
        binding.tvAddress.visibility = if (!watermarkInfo.parts[1].isShow) View.GONE else View.VISIBLE

        binding.tvRemark.text = watermarkInfo.parts[2].value

        binding.tvPhotographer.text = watermarkInfo.parts[3].value
    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        val prefix = context.getString(R.string.location)
        // Text that already holds the location label is shown as it is, so the label does not
        // appear twice. Other text is wrapped with format_line.
        if (location.contains(prefix)) {
            binding.tvAddress.text = location
        } else {
            binding.tvAddress.text =
                context.getString(R.string.format_line, prefix, location)
        }
    }

    override fun setAddressVisible(visible: Boolean) {
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns null unless manual location is enabled. It strips the label followed by a full-width
     * colon. If the text does not start with exactly that prefix, the whole text comes back
     * unchanged.
     */
    override fun getManualLocation(): String? {
        return if (manualLocationEnabled) {
            val prefix = context.getString(R.string.location) + "："
            binding.tvAddress.text.toString().removePrefix(prefix)
        } else null
    }
}
