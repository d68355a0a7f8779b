/*
 * Renders a compact watermark with time, address and a latitude/longitude grid, as a
 * BaseWatermarkView bound to StatsGridBinding. buildWatermarkInfo stores only a Time part and a
 * Location part. Coordinates are not kept in the parts: they are read from PreferenceStore on
 * every updateViews, or passed in through setCoordinates. In both cases setCoordinateText draws
 * them into four text views. applyWatermarkInfo sets only the time visibility and the location,
 * and the coordinate block stays visible whatever state is requested.
 */
package app.watermark

import android.content.Context
import app.R
import android.view.LayoutInflater
import android.view.View
import app.prefs.PreferenceStore
import app.ui.binding.StatsGridBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 简洁样式水印视图
 * 显示地点和时间信息
 */
class SimpleWatermarkView(context: Context, addressTimeStamps: Long) :
    BaseWatermarkView<StatsGridBinding>(context, null, addressTimeStamps) {

    /**
     * Like the full style but with no PhotoPerson branch, so that type falls to the else case and
     * is wrapped with photo_title.
     */
    override fun decorateText(propertyType: PropertyType, text: String): String {
        return when (propertyType) {
            PropertyType.Remark -> context.getString(R.string.watermark_format, context.getString(R.string.photo_title), text)
            PropertyType.Time -> ""
            PropertyType.Coordinate -> ""
            PropertyType.Location -> text
            else -> context.getString(R.string.watermark_format, context.getString(R.string.photo_title), text)
        }
    }

    /**
     * Only Location has a label here; Remark and every other type yield an empty string.
     */
    override fun getTypeLabel(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Time -> ""
            PropertyType.Location -> context.getString(R.string.watermark_address)
            PropertyType.Coordinate -> ""
            else -> ""
        }
    }

    override fun updateViews() {
        // 设置时间
        val timestamps = watermarkInfo.parts[0].value.toLong()
        // EE gives a short weekday, and watermark_format places the formatted date after the
        // watermark_time label.
        binding.tvTime.text = context.getString(
            R.string.watermark_format,
            context.getString(R.string.watermark_time),
            (SimpleDateFormat("yyyy/MM/dd EE HH:mm")).format(Date(timestamps)),
        )

        // 设置地址
        binding.tvAddress.text = watermarkInfo.parts[1].value
        binding.tvAddress.visibility = if (watermarkInfo.parts[1].isShow) View.VISIBLE else View.GONE

        // 设置坐标
        val latLng = PreferenceStore.holder.getInstance(context)?.getLatLng()
        // Coordinates come from the stored LatLng, not from the parts list. Without one, fixed
        // placeholder strings fill the same four cells that setCoordinateText writes: text3 and
        // text5 take the hemisphere slots, text2 and text4 the values.
        if (latLng != null) {
            setCoordinateText(latLng.first, latLng.second)
        } else {
            // 使用默认值
            binding.text3.text = context.getString(R.string.not_location_data_lat)
            binding.text2.text = context.getString(R.string.not_location_data_lng)
            binding.text5.text = context.getString(R.string.not_location_data_lat_2)
            binding.text4.text = context.getString(R.string.not_location_data_lng)
        }
    }

    override fun buildWatermarkInfo(addressTimeStamps: Long): WatermarkInfo {
        val defaultAddrText = context.getString(R.string.not_location_data)
        val addressTextPair = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        val addressText: String = addressTextPair ?: defaultAddrText
        val watermarkParts = ArrayList<WatermarkProperty>()
        watermarkParts.add(WatermarkProperty(PropertyType.Time, addressTimeStamps.toString()))
        // isShow is true only when a stored location was found.
        watermarkParts.add(WatermarkProperty(PropertyType.Location, addressText, addressTextPair != null))
        // Only two parts exist, so updateViews must read no index past 1.
        return WatermarkInfo(7, watermarkParts)
    }

    override fun setCoordinates(latitude: Double, longitude: Double) {
        super.setCoordinates(latitude, longitude)
        // super runs first, then the grid is redrawn from the new values.
        setCoordinateText(latitude, longitude)
    }

    override fun getManualLocation(): String? {
        // With manual entry enabled, the address text currently on screen is returned; otherwise
        // null.
        return if (manualLocationEnabled) {
            binding.tvAddress.text.toString()
        } else {
            null
        }
    }

    /**
     * isShow has no effect: llCoordinate is set visible for both true and false.
     */
    override fun setCoordinateVisible(isShow: Boolean) {
        // 坐标始终显示
        binding.llCoordinate.visibility = View.VISIBLE
    }

    override fun setAddressVisible(isShow: Boolean) {
        binding.tvAddress.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 应用水印信息
     */
    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        // Stored first so that updateViews reads these parts; types other than Time and Location
        // are ignored.
        this.watermarkInfo = watermarkInfo
        watermarkInfo.parts.forEach {
            when (it.type) {
                PropertyType.Time -> {
                    // Only visibility comes from the Time part; its text is set by updateViews or
                    // setTime.
                    binding.tvTime.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }
                PropertyType.Location -> {
                    updateLocation(it.value, it.isShow)
                }
                else -> {}
            }
        }
    }

    /**
     * The hemisphere comes from the sign, and the magnitude from two-decimal text split at the
     * point. Example: lat -23.456 formats as -23.46, loses the minus to become 23.46, and splits
     * into 23 and 46 for watermark_coordinate; it takes watermark_lat_s because it is below zero.
     * lon 0.0 is not negative, so it gets watermark_lon_e.
     */
    fun setCoordinateText(lat: Double, lon: Double) {
        // 纬度
        val latSuffix = if (lat >= 0) {
            context.getString(R.string.watermark_lat_n)
        } else {
            context.getString(R.string.watermark_lat_s)
        }
        // 经度
        val lonSuffix = if (lon >= 0) {
            context.getString(R.string.watermark_lon_e)
        } else {
            context.getString(R.string.watermark_lon_w)
        }

        // 固定使用点作为小数分隔符，以便按 "." 拆分
        val latitudeTrans = String.format(Locale.US, "%.2f", lat)
        // Rounding happens in format, so 12.999 becomes 13.00 and splits into 13 and 00.
        val latitudeTemp = latitudeTrans.replace("-", "").split(".")
        val latitude = context.getString(R.string.watermark_coordinate, latitudeTemp[0], latitudeTemp[1])

        val longitudeTrans = String.format(Locale.US, "%.2f", lon)
        val longitudeTemp = longitudeTrans.replace("-", "").split(".")
        val longitude = context.getString(R.string.watermark_coordinate, longitudeTemp[0], longitudeTemp[1])

        // Group左内容
        binding.text3.text = latSuffix
        binding.text2.text = latitude
        // Group右内容
        binding.text5.text = lonSuffix
        binding.text4.text = longitude
    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        // super runs first, then the address view shows the new text.
        binding.tvAddress.text = location
    }

    override fun setTime(addressTimeStamps: Long) {
        // The Long goes straight to format, which DateFormat accepts as a Number of epoch
        // milliseconds; the pattern matches the one in updateViews.
        binding.tvTime.text = context.getString(
            R.string.watermark_format,
            context.getString(R.string.watermark_time),
            (SimpleDateFormat("yyyy/MM/dd EE HH:mm")).format(addressTimeStamps),
        )
    }

    override fun getViewBinding(): StatsGridBinding {
        // attachToParent true adds the inflated layout as a child of this view.
        return StatsGridBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
}
