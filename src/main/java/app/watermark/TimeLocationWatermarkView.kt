/*
 * Renders a time-and-location watermark showing the clock time, date and weekday, an address
 * block, a coordinate line and a remark. buildWatermarkInfo creates four parts in the order time,
 * location, coordinate, remark, and updateViews reads them back by index. Location and coordinates
 * come from PreferenceStore, and the unknown-location text stands in when either is missing.
 * applyWatermarkInfo stores the info and sets visibility per part type. setLocation,
 * setCoordinates and setTime write new values straight into the bound views.
 */
package app.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.R
import app.location.CoordinateFormatter
import app.prefs.PreferenceStore
import app.ui.binding.TimeLocationBinding
import java.text.SimpleDateFormat

/**
 * 时间定位水印类的实现
 *
 * @param context 上下文
 */
class TimeLocationWatermarkView(
    context: Context,
    time: Long
) : BaseWatermarkView<TimeLocationBinding>(context, time = time) {

    @SuppressLint("SimpleDateFormat")
    override fun updateViews() {
        // Part 0 must be the epoch-millisecond string written by buildWatermarkInfo. That one
        // value feeds three formats in the default locale: HH:mm, yyyy/MM/dd and the full weekday
        // name.
        val time = watermarkInfo.parts[0].value.toLong()

        // 更新时间
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(time)
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd").format(time)
        binding.tvWeek.text = SimpleDateFormat("EEEE").format(time)

        // 更新位置
        binding.tvLocation.text = watermarkInfo.parts[1].value
        // Visibility is set on the whole clAddress container rather than on tvLocation alone.
        binding.clAddress.visibility = if (watermarkInfo.parts[1].isShow) View.VISIBLE else View.GONE
        // 更新经纬度
        binding.tvCoordinate.text = watermarkInfo.parts[2].value
        binding.tvCoordinate.visibility =
            if (watermarkInfo.parts[2].isShow) View.VISIBLE else View.GONE
        // 更新备注
        binding.tvRemark.text = watermarkInfo.parts[3].value
    }

    override fun getManualLocation(): String? {
        // The location is shown without a label, since decorateText returns it unchanged, so the
        // raw text is returned.
        return if (manualLocationEnabled)
            binding.tvLocation.text.toString()
        else
            null
    }

    /**
     * Time and Coordinate decorate to an empty string and discard the input. Every other type
     * except Location is prefixed with the remark label.
     */
    override fun decorateText(propertyType: PropertyType, text: String): String =
        when (propertyType) {
            PropertyType.Location -> text
            PropertyType.Time -> ""
            PropertyType.Coordinate -> ""
            else -> context
                .getString(R.string.format_remark, context.getString(R.string.remark), text)
        }

    /**
     * Only Location and Remark have labels; any other type gets an empty string.
     */
    override fun getTypeLabel(propertyType: PropertyType): String =
        when (propertyType) {
            PropertyType.Location -> context.getString(R.string.location)
            PropertyType.Remark -> context.getString(R.string.remark)
            else -> ""
        }

    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        val emptyLocation = context.getString(R.string.unknown_location)
        val location: String? = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        val latLng = PreferenceStore.holder.getInstance(context)?.getLatLng()
        // 无法格式化经纬度时沿用未知位置的文字
        val coordinate = if (latLng != null) {
            CoordinateFormatter.format(
                context, latLng.first, latLng.second
            ) ?: emptyLocation
        } else emptyLocation
        val list = arrayListOf(
            WatermarkProperty(
                type = PropertyType.Time,
                value = time.toString(),
            ),
            WatermarkProperty(
                type = PropertyType.Location,
                value = location?: emptyLocation,
                isShow = location != null
            )
        ).apply {
            // isShow follows latLng alone, so a pair the formatter cannot handle still shows the
            // unknown-location text.
            add(
                WatermarkProperty(
                    type = PropertyType.Coordinate,
                    value = coordinate,
                    isShow = latLng != null
                )
            )
        }
        // The remark starts as the remark label applied to the universal_ string.
        list.add(
            WatermarkProperty(
                type = PropertyType.Remark,
                value = context.getString(
                    R.string.format_remark,
                    context.getString(R.string.remark),
                    context.getString(R.string.universal_)
                )
            )
        )
        return WatermarkInfo(
            0,
            list
        )
    }

    override fun setCoordinates(latitude: Double, longitude: Double) {
        super.setCoordinates(latitude, longitude)
        // The base implementation runs first, then the coordinate line is reformatted from the new
        // pair.
        binding.tvCoordinate.text = CoordinateFormatter.format(context, latitude, longitude)
    }

    override fun getViewBinding(): TimeLocationBinding {
        return TimeLocationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun setAddressVisible(visible: Boolean) {
        binding.clAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setCoordinateVisible(visible: Boolean) {
        binding.tvCoordinate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        for (p in watermarkInfo.parts) {
            when (p.type) {
                PropertyType.BrandImage -> {}

                PropertyType.ContactInformation -> {}

                PropertyType.Designated -> {}

                PropertyType.ContinuityMaker -> {}

                PropertyType.Location -> {
                    updateLocation(p.value, p.isShow)
                }

                PropertyType.Time -> {
                    // The Time flag toggles clTime, not the individual time, date and weekday
                    // texts.
                    binding.clTime.visibility = if (p.isShow) View.VISIBLE else View.GONE
                }

                PropertyType.Coordinate -> {
                    setCoordinateVisible(p.isShow)
                }

                PropertyType.Remark -> {
                    // Unlike updateViews, this path also applies the remark's visibility.
                    binding.tvRemark.visibility = if (p.isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.text = p.value
                }

                else -> {}
            }
        }
    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        // The location is written verbatim with no label, matching getManualLocation, which reads
        // it back unchanged.
        binding.tvLocation.text = location
    }

    override fun setTime(time: Long) {
        // Uses the same three formats as updateViews, applied to the given time.
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(time)
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd").format(time)
        binding.tvWeek.text = SimpleDateFormat("EEEE").format(time)
    }
}
