/*
 * Builds and updates a detail-card watermark whose fields are time, date, people number, work
 * content, address and remark. getViewBinding inflates the card and checks its required children;
 * buildWatermarkInfo produces the default parts in a fixed order; updateViews reads those parts by
 * position, while applyWatermarkInfo dispatches on each part's type. setLocation, setTime,
 * setAddressVisible and getManualLocation change single fields directly on the bound views without
 * touching the stored parts. decorateText and getTypeLabel map each PropertyType to the label text
 * used on the card.
 */
package app.watermark

import android.content.Context
import app.R
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.prefs.PreferenceStore
import app.ui.binding.DetailCardBinding
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Builds the detail-card watermark. Its fields are filled from a WatermarkInfo whose part order is
 * fixed by buildWatermarkInfo.
 */
class WatermarkView2(context: Context, time: Long) :
    BaseWatermarkView<DetailCardBinding>(context, null, time) {
    override fun getViewBinding(): DetailCardBinding {
        // Inflating with attachToRoot false and then calling addView attaches the card exactly
        // once while still returning the card's own root rather than this view.
        val view = LayoutInflater.from(context).inflate(R.layout.detail_card, this, false)
        addView(view)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.cl_time
        val clTime = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_time)
        if (clTime != null) {
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            if (divider != null) {
                missingId = R.id.iv_logo
                // iv_logo and tv_title must exist for the binding to succeed, but neither is
                // passed to DetailCardBinding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_logo) != null) {
                    missingId = R.id.tv_address
                    val tvAddress = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_address)
                    if (tvAddress != null) {
                        missingId = R.id.tv_content
                        val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_content)
                        if (tvContent != null) {
                            missingId = R.id.tv_date
                            val text3 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_date)
                            if (text3 != null) {
                                missingId = R.id.tv_people_number
                                val tvPeopleNumber =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_people_number)
                                if (tvPeopleNumber != null) {
                                    missingId = R.id.tv_remark
                                    val tvRemark =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_remark)
                                    if (tvRemark != null) {
                                        missingId = R.id.tv_time
                                        val text6 =
                                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_time)
                                        if (text6 != null) {
                                            missingId = R.id.tv_title
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(
                                                    view,
                                                    R.id.tv_title
                                                ) != null
                                            ) {
                                                // The cast assumes the layout's root is a
                                                // ConstraintLayout; any other root throws
                                                // ClassCastException here.
                                                return DetailCardBinding(
                                                    view as ConstraintLayout,
                                                    clTime,
                                                    divider,
                                                    tvAddress,
                                                    tvContent,
                                                    text3,
                                                    tvPeopleNumber,
                                                    tvRemark,
                                                    text6
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last ID that was tried, so a failure at tv_remark reports that ID's
        // full resource name in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Time yields an empty string. Any type not named here, Remark included, is formatted with the
     * remark label, so an added PropertyType would silently get the remark label.
     */
    override fun decorateText(type: PropertyType, value: String): String {
        return when (type) {
            PropertyType.Time -> ""
            PropertyType.Location -> context.getString(
                R.string.watermark_label,
                context.getString(R.string.location),
                value
            )

            PropertyType.WorkContent -> context.getString(
                R.string.watermark_label,
                context.getString(
                    R.string.work_content
                ), value
            )

            PropertyType.PeopleNumber -> context.getString(
                R.string.watermark_label,
                context.getString(
                    R.string.people_number
                ), value
            )

            else ->
                context.getString(
                    R.string.watermark_label,
                    context.getString(
                        R.string.remark
                    ), value
                )
        }
    }

    /**
     * Unlike decorateText, only Remark receives the remark label; Time and every unlisted type
     * yield an empty string.
     */
    override fun getTypeLabel(type: PropertyType): String {
        return when (type) {
            PropertyType.Time -> ""
            PropertyType.Location -> context.getString(
                R.string.location
            )

            PropertyType.WorkContent -> context.getString(
                R.string.work_content
            )

            PropertyType.PeopleNumber -> context.getString(
                R.string.people_number
            )

            PropertyType.Remark -> context.getString(R.string.remark)

            else -> ""
        }
    }

    override fun updateViews() {
        // Parts are read by position, so this relies on the order built in buildWatermarkInfo: 0
        // time, 1 people number, 2 work content, 3 location, 4 remark. toLong throws
        // NumberFormatException if part 0 is not a plain millisecond count.
        val time = watermarkInfo.parts[0].value.toLong()
        // The same millisecond value feeds both formats: a 24-hour clock such as 14:05, and a
        // two-line date plus weekday name in the default locale.
        binding.text6.text =
            SimpleDateFormat("HH:mm").format(Date(time))
        binding.text3.text =
            SimpleDateFormat("yyyy/MM/dd\nEEEE").format(
                Date(time)
            )
        // The list must hold at least five parts, or indexing throws IndexOutOfBoundsException.
        binding.tvPeopleNumber.text = watermarkInfo.parts[1].value
        binding.tvContent.text = watermarkInfo.parts[2].value
        binding.tvAddress.text = watermarkInfo.parts[3].value
        // Only the address takes its visibility from isShow here; the other parts' flags are
        // applied only in applyWatermarkInfo.
        binding.tvAddress.visibility =
            if (watermarkInfo.parts[3].isShow) VISIBLE else GONE
        binding.tvRemark.text = watermarkInfo.parts[4].value
    }

    /**
     * The order of the adds below is the positional contract that updateViews relies on.
     */
    override fun buildWatermarkInfo(time: Long): WatermarkInfo {
        val unknown =
            context.getString(R.string.unknown_address)
        val preferenceStore = PreferenceStore.holder.getInstance(context)
        val localLocation =
            preferenceStore?.getLocalLocation()
        // When the store or its saved location is null, the unknown-address text is shown instead.
        val address = localLocation ?: unknown
        val list = arrayListOf<WatermarkProperty>()
        // Storing time as a decimal string is what lets updateViews parse it back with toLong.
        list.add(WatermarkProperty(PropertyType.Time, time.toString()))
        val peopleNumber =
            context.getString(R.string.people_number)
        // The hint string receives the label twice; people number and work content start as hints
        // rather than real values.
        list.add(
            WatermarkProperty(
                PropertyType.PeopleNumber,
                context.getString(
                    R.string.watermark_label_hint,
                    peopleNumber,
                    peopleNumber
                )
            )
        )
        val workContent =
            context.getString(R.string.work_content)
        list.add(
            WatermarkProperty(
                PropertyType.WorkContent,
                context.getString(
                    R.string.watermark_label_hint,
                    workContent,
                    workContent
                )
            )
        )
        val location = context.getString(R.string.location)
        list.add(
            WatermarkProperty(
                PropertyType.Location,
                context.getString(
                    R.string.watermark_label,
                    location,
                    address
                ),
                localLocation != null
            )
        )
        // Remark starts as its label paired with a tap-to-edit prompt.
        list.add(
            WatermarkProperty(
                PropertyType.Remark,
                context.getString(
                    R.string.watermark_label,
                    context.getString(
                        R.string.remark
                    ),
                    context.getString(R.string.tap_to_edit)
                )
            )
        )
        return WatermarkInfo(6, list)
    }

    override fun getManualLocation(): String? {
        // Only a leading location label followed by the full-width colon is removed; text without
        // exactly that prefix is returned unchanged. The result is null whenever
        // manualLocationEnabled is false.
        return if (manualLocationEnabled) binding.tvAddress.text.toString()
            .removePrefix(context.getString(R.string.location) + "：") else null
    }

    override fun setAddressVisible(isVisible: Boolean) {
        // This changes only the view, so a later updateViews call resets visibility from
        // parts[3].isShow.
        binding.tvAddress.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        // The info is stored before its parts are applied, so a later updateViews reads the same
        // parts.
        this.watermarkInfo = watermarkInfo
        // Parts are matched by type rather than by position, so order does not matter here, and a
        // duplicated type is applied once per occurrence, with the last one winning.
        for (part in watermarkInfo.parts) {
            when (part.type) {
                PropertyType.Location -> updateLocation(part.value, part.isShow)
                PropertyType.PeopleNumber -> {
                    binding.tvPeopleNumber.visibility = if (part.isShow) VISIBLE else GONE
                    binding.tvPeopleNumber.text = part.value
                }

                PropertyType.WorkContent -> {
                    binding.tvContent.visibility = if (part.isShow) VISIBLE else GONE
                    binding.tvContent.text = part.value
                }

                PropertyType.Remark -> {
                    binding.tvRemark.visibility = if (part.isShow) VISIBLE else GONE
                    binding.tvRemark.text = part.value
                }

                PropertyType.Time -> {
                    // Hiding Time collapses the whole time container, both the clock and the date.
                    binding.clTime.visibility = if (part.isShow) VISIBLE else GONE
                }

                else -> {}
            }
        }
    }

    override fun setLocation(location: String) {
        super.setLocation(location)
        val locationLabel = context.getString(R.string.location)
        // The startsWith check avoids prefixing the label twice; for example, a bare street name
        // gets the label added, but a string that already starts with the label is shown as is.
        binding.tvAddress.text = if (location.startsWith(locationLabel)) location else context.getString(
            R.string.watermark_label,
            locationLabel,
            location
        )
    }

    override fun setTime(time: Long) {
        // DateFormat.format accepts the Long as a Number of epoch milliseconds. This updates only
        // the two text views; parts[0] in watermarkInfo keeps its old time, so the next
        // updateViews overwrites these texts.
        binding.text6.text = SimpleDateFormat("HH:mm").format(time)
        binding.text3.text = SimpleDateFormat("yyyy/MM/dd\nEEEE").format(time)
    }
}
