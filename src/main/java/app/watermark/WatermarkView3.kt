/*
 * Renders one watermark layout of five lines (time, address, work manager, work content and
 * remark) through a SummaryBinding inflated into this view. buildWatermarkInfo creates the default
 * parts in that order, and updateViews reads them back by position, so both must keep the same
 * order. applyWatermarkInfo stores the info and sets each line's visibility and text by type.
 * setLocation, getManualLocation and setAddressVisible work on the address line alone. Labels are
 * joined to values through the title_format string resource.
 */
package app.watermark

import android.content.Context
import app.R
import android.view.LayoutInflater
import android.view.View
import app.prefs.PreferenceStore
import app.ui.binding.SummaryBinding
import java.text.SimpleDateFormat

class WatermarkView3(context: Context, time: Long) : BaseWatermarkView<SummaryBinding>(context,  time=time) {
    /**
     * Writes only the two clock lines and leaves every other line alone: hour and minute go to
     * text6, and the date with the full weekday name on a second line goes to text3, formatted in
     * the default locale.
     */
    override fun setTime(time: Long) {
        with(binding) {
            text6.text = SimpleDateFormat("HH:mm").format(time)
            text3.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(time)
        }
    }

    /**
     * Time yields an empty string, and any type not listed here, Remark included, gets the remark
     * label.
     */
    override fun decorateText(propertyType: PropertyType, text: String): String {
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.title_format, context.getString(R.string.address_title), text)
            PropertyType.WorkContent -> context.getString(R.string.title_format, context.getString(R.string.work_content), text)
            PropertyType.WorkManager -> context.getString(R.string.title_format, context.getString(R.string.work_manager), text)
            PropertyType.Time -> ""
            else -> context.getString(R.string.title_format,context.getString(R.string.remark),text)
        }
    }

    /**
     * Unlike decorateText, this returns an empty label for Time and for any type not listed here.
     */
    override fun getTypeLabel(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Location -> context.getString(R.string.address_title)
            PropertyType.WorkManager -> context.getString(R.string.work_manager)
            PropertyType.WorkContent -> context.getString(R.string.work_content)
            PropertyType.Remark -> context.getString(R.string.remark)
            else -> ""
        }
    }

    override fun updateViews() {
        // Index 0 must hold epoch milliseconds as a decimal string, or toLong throws; fewer than
        // five parts throws an index error.
        val time = watermarkInfo.parts[0].value.toLong()
        with(binding) {
            text6.text = SimpleDateFormat("HH:mm").format(time)
            text3.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(time)
            tvAddress.text = watermarkInfo.parts[1].value
            // Only the address line's visibility is refreshed here, while the other lines keep the
            // visibility that applyWatermarkInfo set.
            tvAddress.visibility = if (watermarkInfo.parts[1].isShow) View.VISIBLE else View.GONE
            tvManager.text = watermarkInfo.parts[2].value
            tvContent.text = watermarkInfo.parts[3].value
            tvRemark.text  = watermarkInfo.parts[4].value
        }
    }

    override fun getViewBinding(): SummaryBinding {
        // attachToRoot is false and the root is added by hand, so the layout becomes a child of
        // this view exactly once.
        return SummaryBinding.inflate(LayoutInflater.from(context), this, false).also {
            this.addView(it.root)
        }
    }

    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        // Stored first so that a later updateViews reads the same parts.
        this.watermarkInfo = watermarkInfo
        for (item in watermarkInfo.parts) {
            when (item.type) {
                // For time only visibility changes, because its text comes from setTime or
                // updateViews.
                PropertyType.Time -> {
                    with(binding) {
                        clTime.visibility =  if (item.isShow) View.VISIBLE else View.GONE
                    }
                }

                PropertyType.WorkManager -> {
                    with(binding) {
                        tvManager.visibility = if (item.isShow) View.VISIBLE else View.GONE
                        tvManager.text = item.value
                    }
                }

                PropertyType.WorkContent -> {
                    with(binding) {
                        tvContent.visibility = if (item.isShow) View.VISIBLE else View.GONE
                        tvContent.text = item.value
                    }
                }

                PropertyType.Remark -> {
                    with(binding) {
                        tvRemark.visibility = if (item.isShow) View.VISIBLE else View.GONE
                        tvRemark.text = item.value
                    }
                }

                PropertyType.Location -> {
                    // The address is handed to updateLocation instead of being written to
                    // tvAddress here.
                    updateLocation(item.value, item.isShow)
                }

                else -> {}
            }
        }
    }

    override fun buildWatermarkInfo(w: Long): WatermarkInfo {
        // The demo location text is used when there is no preference store instance or no stored
        // location.
        var res = context.getString(R.string.demo_location)
        val prefs = PreferenceStore.holder.getInstance(context)
        val localLocation = prefs?.getLocalLocation()
        if (localLocation != null) {
            res = localLocation
        }
        val watermarkProperties = mutableListOf<WatermarkProperty>()
        // The time is stored as w in decimal, so 1700000000000 becomes "1700000000000", which
        // updateViews parses back with toLong.
        watermarkProperties.add(
            WatermarkProperty(
                PropertyType.Time,
                w.toString()
            )
        )
        // The location line is only shown when a stored location exists
        watermarkProperties.add(
            WatermarkProperty(
                PropertyType.Location,
                context.getString(
                    R.string.title_format,
                    context.getString(R.string.address_title),
                    res
                ),
                isShow = localLocation != null
            )
        )
        // The label is passed as both arguments of title_format_locaction.
        val workManager = context.getString(R.string.work_manager)
        watermarkProperties.add(
            WatermarkProperty(
                PropertyType.WorkManager,
                context.getString(R.string.title_format_locaction, workManager, workManager)
            )
        )
        val workContent = context.getString(R.string.work_content)
        watermarkProperties.add(
            WatermarkProperty(PropertyType.WorkContent,
                context.getString(R.string.title_format_locaction, workContent, workContent))
        )
        watermarkProperties.add(
            WatermarkProperty(
                PropertyType.Remark,
                context.getString(R.string.title_format,context.getString(R.string.remark),context.getString(R.string.default_remark)))
        )
        // The parts are in the order Time, Location, WorkManager, WorkContent, Remark, which
        // matches indexes 0 to 4 in updateViews.
        return WatermarkInfo(4, watermarkProperties)
    }

    override fun setLocation(location: String) {
        // The base call runs first, and then tvAddress is overwritten with the labelled text.
        super.setLocation(location)
        val addressTitle = context.getString(R.string.address_title)
        // Only a match at the start of the text counts as already labelled.
        if (location.startsWith(addressTitle)) {
            with(binding) {
                tvAddress.text = location
            }
        } else {
            with(binding) {
                // For example, the location "Main St" is shown as title_format applied to the
                // address label and "Main St", while text that already starts with the label is
                // shown unchanged.
                tvAddress.text = context.getString(R.string.title_format, addressTitle, location)
            }
        }
    }

    override fun getManualLocation(): String? {
        if (manualLocationEnabled) {
            // Strip the "address:" label from the displayed text
            val startTag = context.getString(R.string.address_title) + "："
            val text = binding.tvAddress.text.toString()
            // removePrefix returns the text unchanged when it does not begin with the tag, so an
            // address without the label comes back whole.
            return text.removePrefix(startTag)
        }
        // Null means manual location entry is turned off.
        return null
    }

    override fun setAddressVisible(visible: Boolean) {
        // GONE takes the address line out of the layout instead of leaving an empty gap.
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
