/*
 * Renders a full-style watermark with date, weekday, time, address, coordinates, remark and person
 * text, as a BaseWatermarkView bound to FullWatermarkBinding. buildWatermarkInfo combines the
 * given timestamp with the location and coordinates stored in PreferenceStore into an ordered list
 * of parts. updateViews and applyWatermarkInfo then copy that list's text and visibility into the
 * inflated binding. Setters such as setLocation, setCoordinates and setTime change the shown views
 * directly, calling the base class first where they override it. decorateText and getTypeLabel
 * supply the label and text wrapping for each type.
 */
package app.watermark

import android.content.Context
import app.R
import android.view.LayoutInflater
import android.view.View
import app.prefs.PreferenceStore
import app.ui.binding.FullWatermarkBinding
import app.location.CoordinateFormatter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 完整样式水印视图
 * 显示时间、地点、坐标、备注信息
 */
class FullWatermarkView(context: Context, addressTimeStamps: Long) :
    BaseWatermarkView<FullWatermarkBinding>(context, null, addressTimeStamps) {

    /**
     * Time and Coordinate decorate to an empty string, and Location passes through unchanged.
     * Remark, PhotoPerson and any other type are wrapped by watermark_format with a label and the
     * text; Remark and the fallback both use photo_title as the label.
     */
    override fun decorateText(propertyType: PropertyType, text: String): String {
        return when (propertyType) {
            PropertyType.Remark -> context.getString(R.string.watermark_format, context.getString(R.string.photo_title), text)
            PropertyType.PhotoPerson -> context.getString(
                R.string.watermark_format,
                context.getString(R.string.watermark_person), text
            )
            PropertyType.Time -> ""
            PropertyType.Coordinate -> ""
            PropertyType.Location -> text
            else -> context.getString(R.string.watermark_format, context.getString(R.string.photo_title), text)
        }
    }

    /**
     * Only Location, Remark and PhotoPerson get a label; Time, Coordinate and every other type
     * return an empty string.
     */
    override fun getTypeLabel(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Time -> ""
            PropertyType.Location -> context.getString(R.string.watermark_address)
            PropertyType.Coordinate -> ""
            PropertyType.Remark -> context.getString(R.string.photo_title)
            PropertyType.PhotoPerson -> context.getString(R.string.watermark_person)
            else -> ""
        }
    }

    override fun updateViews() {
        // 设置时间
        val timestamps = watermarkInfo.parts[0].value.toLong()
        // parts[0] must hold epoch milliseconds as text. updateViews reads parts by position, so
        // it relies on buildWatermarkInfo's order: Time, Location, Coordinate, Remark. A
        // non-numeric value makes toLong throw. SimpleDateFormat uses the default locale and time
        // zone, and EEEE gives the full weekday name.
        binding.watermarkWeek.text = (SimpleDateFormat("yyyy/MM/dd EEEE")).format(Date(timestamps))
        binding.watermarkTime.text = (SimpleDateFormat("HH:mm:ss")).format(Date(timestamps))
        // 设置地址
        binding.watermarkAddress.text = watermarkInfo.parts[1].value
        // The address row shows only when the Location part's isShow is true, and
        // buildWatermarkInfo sets that only if a stored location existed.
        binding.clAddress.visibility = if (watermarkInfo.parts[1].isShow) View.VISIBLE else View.GONE
        // 设置坐标
        binding.tvCoordinate.text = watermarkInfo.parts[2].value
        binding.tvCoordinate.visibility = if (watermarkInfo.parts[2].isShow) View.VISIBLE else View.GONE
        // 设置备注
        binding.tvRemark.text = watermarkInfo.parts[3].value
    }

    override fun buildWatermarkInfo(addressTimeStamps: Long): WatermarkInfo {
        // The same not_location_data string is the fallback both for a missing address and for a
        // coordinate that cannot be formatted.
        val defaultAddrText = context.getString(R.string.not_location_data)
        // A null from getInstance is handled the same as no stored location.
        val addressTextPair = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        val addressText: String = addressTextPair ?: defaultAddrText

        val coordinateLatLng = PreferenceStore.holder.getInstance(context)?.getLatLng()
        val coordinateText = if (coordinateLatLng == null) {
            context.getString(R.string.not_location_data)
        } else {
            // If the formatter returns null, the text falls back to the not-located string, but
            // isShow still stays true because a LatLng existed.
            CoordinateFormatter.format(context, coordinateLatLng.first, coordinateLatLng.second) ?: defaultAddrText
        }

        val watermarkParts = arrayListOf<WatermarkProperty>()
        // The timestamp is stored as decimal text so that updateViews can parse it back with
        // toLong.
        watermarkParts.add(WatermarkProperty(PropertyType.Time, addressTimeStamps.toString()))
        watermarkParts.add(WatermarkProperty(PropertyType.Location, addressText, addressTextPair != null))
        watermarkParts.add(WatermarkProperty(PropertyType.Coordinate, coordinateText, coordinateLatLng != null))
        watermarkParts.add(
            WatermarkProperty(
                PropertyType.Remark, context.getString(R.string.watermark_format, context.getString(R.string.photo_title), context.getString(R.string.watermark_json_remark))
            )
        )
        // This person label is passed twice as format arguments to watermark_json_person.
        val areaPrefix = context.getString(R.string.watermark_person)
        watermarkParts.add(
            WatermarkProperty(
                PropertyType.PhotoPerson,
                context.getString(R.string.watermark_json_person, areaPrefix, areaPrefix)
            )
        )
        return WatermarkInfo(11, watermarkParts)
    }

    override fun setCoordinates(latitude: Double, longitude: Double) {
        super.setCoordinates(latitude, longitude)
        // super runs first so the base class receives the coordinates before the text view is
        // overwritten with the formatted pair.
        binding.tvCoordinate.text = CoordinateFormatter.format(context, latitude, longitude)
    }

    override fun getManualLocation(): String? {
        // With manual entry enabled, the address text currently on screen is returned; otherwise
        // null means there is no manual location.
        return if (manualLocationEnabled) {
            binding.watermarkAddress.text.toString()
        } else {
            null
        }
    }

    override fun setCoordinateVisible(isShow: Boolean) {
        binding.tvCoordinate.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun setAddressVisible(isShow: Boolean) {
        binding.clAddress.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 应用水印信息
     */
    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        // The new info is stored first so that a later updateViews reads these parts. Parts are
        // applied in list order, and Time is skipped here, which leaves the time views unchanged.
        this.watermarkInfo = watermarkInfo
        watermarkInfo.parts.forEach {
            when (it.type) {
                PropertyType.Time -> {}
                PropertyType.Location -> {
                    // Address text and visibility go through the base class's updateLocation
                    // rather than being set on the binding here.
                    updateLocation(it.value, it.isShow)
                }
                PropertyType.Coordinate -> {
                    setCoordinateVisible(it.isShow)
                }
                PropertyType.Remark -> {
                    binding.tvRemark.visibility = if (it.isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.text = it.value
                }
                PropertyType.PhotoPerson -> {
                    binding.tvPeople.text = it.value
                    binding.tvPeople.visibility = if (it.isShow) View.VISIBLE else View.GONE
                }
                else -> {}
            }
        }
    }


    override fun setLocation(location: String) {
        super.setLocation(location)
        binding.watermarkAddress.text = location
    }

    override fun setTime(addressTimeStamps: Long) {
        // Same formats as updateViews. parts[0] is not written here, so a later updateViews
        // shows the stored timestamp again.
        binding.watermarkWeek.text = (SimpleDateFormat("yyyy/MM/dd EEEE")).format(Date(addressTimeStamps))
        binding.watermarkTime.text = (SimpleDateFormat("HH:mm:ss")).format(Date(addressTimeStamps))
    }

    override fun getViewBinding(): FullWatermarkBinding {
        // attachToParent true adds the inflated layout as a child of this view.
        return FullWatermarkBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
}
