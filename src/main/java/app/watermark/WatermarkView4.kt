/*
 * Shows a seven-field watermark (time, work content, work area, manager, location, remark, office
 * name) in an inflated layout and keeps those views in step with a WatermarkInfo.
 * buildWatermarkInfo creates the default parts in a fixed order. updateViews reads those parts
 * back by index, while applyWatermarkInfo matches them by type, so only updateViews depends on
 * that order. The location text lives in text1: setLocation writes it and getManualLocation reads
 * it back without its label prefix. The time text in text7 is formatted from raw milliseconds by
 * both updateViews and setTime.
 */
package app.watermark

import android.content.Context
import app.R
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.prefs.PreferenceStore
import app.ui.binding.MetricsBinding
import java.text.SimpleDateFormat
import java.util.Date

class WatermarkView4(context: Context, time: Long) : BaseWatermarkView<MetricsBinding>(context, null, time) {
    /**
     * Each type gets its own label through the watermark_part_value format. Every unlisted type,
     * Remark included, falls to the else branch and gets the remark label.
     */
    override fun decorateText(propertyType: PropertyType, text:String) = when(propertyType){
        PropertyType.Time -> context.getString(R.string.watermark_part_value, context.getString(R.string.value_time_current),text)
        PropertyType.Location -> context.getString(R.string.watermark_part_value, context.getString(R.string.label_location),text)
        PropertyType.WorkContent -> context.getString(R.string.watermark_part_value, context.getString(R.string.settings_work_content),text)
        PropertyType.WorkArea -> context.getString(R.string.watermark_part_value, context.getString(R.string.settings_work_area),text)
        PropertyType.WorkManager -> context.getString(R.string.watermark_part_value, context.getString(R.string.settings_work_manager),text)
        PropertyType.OfficeName -> context.getString(R.string.watermark_part_value, context.getString(R.string.settings_office_name),text)
        else -> context.getString(R.string.watermark_part_value, context.getString(R.string.label_remark),text)
    }

    /**
     * Unlike decorateText, Time gets an empty label here, and unlisted types get an empty string
     * instead of the remark label.
     */
    override fun getTypeLabel(propertyType: PropertyType) = when(propertyType){
        PropertyType.Time -> ""
        PropertyType.Location -> context.getString(R.string.label_location)
        PropertyType.WorkContent -> context.getString(R.string.settings_work_content)
        PropertyType.WorkArea -> context.getString(R.string.settings_work_area)
        PropertyType.WorkManager -> context.getString(R.string.settings_work_manager)
        PropertyType.OfficeName -> context.getString(R.string.settings_office_name)
        PropertyType.Remark -> context.getString(R.string.label_remark)
        else -> ""
    }

    override fun updateViews(){
        // parts[0] stores the time as a millisecond string, so it is parsed back to Long first; a
        // non-numeric value throws NumberFormatException. The formatter has no explicit locale, so
        // the EE day name follows the device default locale.
        binding.text7.text = context.getString(R.string.watermark_part_value,
            context.getString(R.string.value_time_current),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(watermarkInfo.parts[0].value.toLong())))

        // Indices 1 to 6 rely on buildWatermarkInfo's order: WorkContent, WorkArea, WorkManager,
        // Location, Remark, OfficeName. A list with fewer than seven parts throws
        // IndexOutOfBoundsException.
        binding.text4.text = watermarkInfo.parts[1].value

        binding.text2.text = watermarkInfo.parts[2].value

        binding.text5.text = watermarkInfo.parts[3].value

        binding.text1.text = watermarkInfo.parts[4].value
        // Only the location view's visibility is set here; the other views keep whatever
        // visibility they already had.
        binding.text1.isVisible = watermarkInfo.parts[4].isShow

        binding.text6.text = watermarkInfo.parts[5].value

        binding.text3.text = watermarkInfo.parts[6].value

    }

    /**
     * Parts are added in a fixed order (Time, WorkContent, WorkArea, WorkManager, Location,
     * Remark, OfficeName) because updateViews reads them by index. Reordering or inserting a
     * part here shifts every binding there.
     */
    override fun buildWatermarkInfo(time: Long): WatermarkInfo{
        val defaultAddress = context.getString(R.string.value_address_default)
        // If either the holder or getLocalLocation gives null, the default address text is used.
        // The same null check later decides the location part's third argument.
        val currentLocation = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        val location = currentLocation ?: defaultAddress
        val parts = arrayListOf<WatermarkProperty>()

        parts.add(
            WatermarkProperty(
            PropertyType.Time,
            time.toString()
        ))
        val workContent = context.getString(R.string.settings_work_content)
        parts.add(WatermarkProperty(
            PropertyType.WorkContent,
            context.getString(R.string.value_default_format, workContent, workContent)
        ))
        val workArea = context.getString(R.string.settings_work_area)
        parts.add(WatermarkProperty(
            PropertyType.WorkArea,
            context.getString(R.string.value_default_format, workArea, workArea)
        ))
        val workManager = context.getString(R.string.settings_work_manager)
        parts.add(WatermarkProperty(
            PropertyType.WorkManager,
            context.getString(R.string.value_default_format,workManager, workManager)
        ))
        val locationLabel = context.getString(R.string.label_location)
        // The third argument is currentLocation != null, so it is true only when a stored location
        // was found, not when the default address is used.
        parts.add(WatermarkProperty(PropertyType.Location,
            context.getString(R.string.watermark_part_value, locationLabel, location), currentLocation != null))
        parts.add(WatermarkProperty(
            PropertyType.Remark,
            context.getString(R.string.watermark_part_value,
                context.getString(R.string.label_remark),
                context.getString(R.string.value_remark_default))
        ))
        val officeName = context.getString(R.string.settings_office_name)
        parts.add(WatermarkProperty(
            PropertyType.OfficeName,
            context.getString(R.string.value_default_format, officeName, officeName)
        ))
        return WatermarkInfo(3, parts)
    }


    /**
     * Returns null whenever manualLocationEnabled is false.
     */
    override fun getManualLocation(): String? =
        if(manualLocationEnabled){
            // The address view shows "<label>：<location>", so strip the label part
            val prefixValue = context.getString(R.string.label_location) + "："
            // If the text does not start with that exact prefix, including the full-width colon,
            // removePrefix returns it unchanged and the label stays in the result.
            binding.text1.text.toString().removePrefix(prefixValue)
        }else null

    override fun setAddressVisible(visible: Boolean) {
        binding.text1.isVisible = visible
    }

    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        // The new info is stored before any view is touched, so later calls such as updateViews
        // read these parts.
        this.watermarkInfo = watermarkInfo
        // Parts are matched by type, not position, so this method is order-independent, unlike
        // updateViews. Types with no view here are ignored.
        watermarkInfo.parts.forEach{ item ->
            when(item.type){
                // Time only toggles visibility here. Its text comes from updateViews and
                // setTime, because the stored value is raw millis.
                PropertyType.Time -> binding.text7.isVisible = item.isShow
                // Location goes through updateLocation and does not write text1 directly.
                PropertyType.Location -> updateLocation(item.value, item.isShow)
                PropertyType.Remark -> {
                    binding.text6.text = item.value
                    binding.text6.isVisible = item.isShow
                }
                PropertyType.WorkArea -> {
                    binding.text2.text = item.value
                    binding.text2.isVisible = item.isShow
                }
                PropertyType.WorkContent -> {
                    binding.text4.text = item.value
                    binding.text4.isVisible = item.isShow
                }
                PropertyType.WorkManager -> {
                    binding.text5.text = item.value
                    binding.text5.isVisible = item.isShow
                }
                PropertyType.OfficeName -> {
                    binding.text3.text = item.value
                    binding.text3.isVisible = item.isShow
                }
                else -> {}
            }
        }
    }

    override fun setLocation(location: String){
        // The superclass runs first, then text1 is set. A value that already starts with the label
        // is shown as given, so the label is not doubled. Any other value, for example "Main St",
        // is wrapped as label plus "Main St". The check only tests the label, not the separator.
        super.setLocation(location)
        val locationLabel = context.getString(R.string.label_location)
        if(location.startsWith(locationLabel)){
            binding.text1.text = location
        }else{
            binding.text1.text = context.getString(R.string.watermark_part_value,locationLabel,location)
        }
    }

    override fun setTime(time: Long) {
        // Formats the given millis directly and does not update watermarkInfo.parts[0], so a later
        // updateViews shows the stored time again.
        binding.text7.text = context.getString(
            R.string.watermark_part_value,
            context.getString(R.string.value_time_current),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        )
    }

    override fun getViewBinding(): MetricsBinding{
        // Inflated with attachToRoot false and then added by hand, so root becomes this view's
        // child, and bind gets the layout root itself.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_water_mark4, this, false)
        addView(root)
        return MetricsBinding.bind(root)
    }
}
