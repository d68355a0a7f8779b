/*
 * Renders a delivery-style watermark with time, date, a labelled address, a remark and a sender
 * line. getViewBinding inflates express_watermark and resolves its views. buildWatermarkInfo reads
 * the stored location from PreferenceStore and produces four properties whose text already carries
 * their labels. applyWatermarkInfo sets visibility and text by type, and updateViews writes text
 * by fixed index from the inherited watermarkInfo. The address label is handled in three places:
 * setLocation adds it when absent, getManualLocation strips it, and decorateText prefixes it.
 */
package app.watermark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.prefs.PreferenceStore
import app.ui.binding.DeliveryWatermarkBinding
import com.tools.pay.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 快递水印视图
 */
class DeliveryWatermarkView(context: Context, watermarkTime: Long) :
    BaseWatermarkView<DeliveryWatermarkBinding>(context, null, watermarkTime) {

    /**
     * Three lookups (a ConstraintLayout, an ImageView and a TextView) only confirm that those
     * views exist and are not passed to the binding. llDate is kept because applyWatermarkInfo
     * toggles date visibility through it. Casting the root to ConstraintLayout throws
     * ClassCastException for any other root type.
     */
    override fun getViewBinding(): DeliveryWatermarkBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.express_watermark, this, false)
        addView(view)
        // Look up every child view; the id of the first missing one is reported
        var missingId = 2131361946
        val accentView = ViewBindings.findChildViewById<View>(view, 2131361946)
        if (accentView != null) {
            missingId = 2131362026
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362026) != null) {
                missingId = 2131362353
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362353) != null) {
                    missingId = 2131362426
                    val llDate = ViewBindings.findChildViewById<LinearLayout>(view, 2131362426)
                    if (llDate != null) {
                        missingId = 2131363014
                        val tvAddress = ViewBindings.findChildViewById<TextView>(view, 2131363014)
                        if (tvAddress != null) {
                            missingId = 2131363027
                            val tvDate = ViewBindings.findChildViewById<TextView>(view, 2131363027)
                            if (tvDate != null) {
                                missingId = 2131363029
                                val tvDeliveryPerson =
                                    ViewBindings.findChildViewById<TextView>(view, 2131363029)
                                if (tvDeliveryPerson != null) {
                                    missingId = 2131363084
                                    val tvRemark = ViewBindings.findChildViewById<TextView>(view, 2131363084)
                                    if (tvRemark != null) {
                                        missingId = 2131363098
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363098) != null) {
                                            missingId = 2131363104
                                            val tvTime =
                                                ViewBindings.findChildViewById<TextView>(view, 2131363104)
                                            if (tvTime != null) {
                                                return DeliveryWatermarkBinding(
                                                    view as ConstraintLayout,
                                                    accentView,
                                                    llDate,
                                                    tvAddress,
                                                    tvDate,
                                                    tvDeliveryPerson,
                                                    tvRemark,
                                                    tvTime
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
        // If missingId does not resolve, getResourceName throws Resources.NotFoundException
        // instead of the NullPointerException below.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The order (Time, Location, Remark, DeliveryPerson) matches indices 0 to 3 read by
     * updateViews. The Location value is stored already wrapped with the location label, which is
     * why setLocation and getManualLocation must deal with that label. Remark and DeliveryPerson
     * start as their label joined with sensitive_words_text.
     */
    override fun buildWatermarkInfo(watermarkTime: Long): WatermarkInfo {
        var address = context.getString(R.string.not_get_location)
        // If store is null, location is null as well, and the Location item carries the labelled
        // placeholder with its flag set to false.
        val store = PreferenceStore.holder.getInstance(context)
        val location = store?.getLocalLocation()
        // The placeholder stays when no stored location exists, and that item is then hidden
        // through isShow.
        if (location != null) {
            address = location
        }

        val list =
            arrayListOf(
                WatermarkProperty(
                    PropertyType.Time,
                    watermarkTime.toString()
                ),
                WatermarkProperty(
                    PropertyType.Location, context.getString(
                        R.string.text_spce_text,
                        context.getString(R.string.location), address
                    ), location != null
                ),
                WatermarkProperty(
                    PropertyType.Remark, context.getString(
                        R.string.text_spce_text,
                        context.getString(R.string.remark),
                        context.getString(R.string.sensitive_words_text)
                    )
                ),
                WatermarkProperty(
                    PropertyType.DeliveryPerson,
                    context.getString(
                        R.string.text_spce_text,
                        context.getString(R.string.express_sender),
                        context.getString(R.string.sensitive_words_text)
                    )
                )
            )
        return WatermarkInfo(13, list)
    }

    /**
     * Location, Remark and DeliveryPerson are each joined with their own label through
     * text_spce_text, matching how buildWatermarkInfo formats them. Time and any other type return
     * origin unchanged.
     */
    override fun decorateText(type: PropertyType, origin: String): String {
        var result = origin
        when (type) {
            PropertyType.Location -> {
                result = context.getString(
                    R.string.text_spce_text,
                    context.getString(R.string.location),
                    origin
                )
            }

            PropertyType.Remark -> {
                result = context.getString(
                    R.string.text_spce_text,
                    context.getString(R.string.remark),
                    origin
                )
            }

            PropertyType.DeliveryPerson ->
                result = context.getString(
                    R.string.text_spce_text,
                    context.getString(R.string.express_sender),
                    origin
                )

            else -> {}
        }

        return result
    }

    /**
     * Time toggles tvTime and the llDate container rather than tvDate itself. Location is handed
     * to the inherited updateLocation, while Remark and DeliveryPerson get both visibility and
     * text written.
     */
    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        for (item in watermarkInfo.parts) {
            when (item.type) {
                PropertyType.Time -> {
                    binding.tvTime.visibility = if (item.isShow) View.VISIBLE else View.GONE
                    binding.llDate.visibility = if (item.isShow) View.VISIBLE else View.GONE
                }

                PropertyType.Location -> {
                    updateLocation(item.value, item.isShow)
                }

                PropertyType.Remark -> {
                    binding.tvRemark.visibility = if (item.isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.text = item.value
                }

                PropertyType.DeliveryPerson -> {
                    binding.tvDeliveryPerson.visibility =
                        if (item.isShow) View.VISIBLE else View.GONE
                    binding.tvDeliveryPerson.text = item.value
                }

                else -> {}
            }
        }
    }

    /**
     * Time and any other type get an empty label.
     */
    override fun getTypeLabel(type: PropertyType): String {
        return when (type) {
            PropertyType.Remark -> context.getString(R.string.remark)
            PropertyType.Location -> context.getString(R.string.location)
            PropertyType.DeliveryPerson -> context.getString(R.string.express_sender)
            else -> {
                ""
            }
        }
    }

    override fun setAddressVisible(visible: Boolean) {
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * removePrefix returns the text unchanged when it does not start with that prefix, so an
     * address shown without the label comes back as is.
     */
    override fun getManualLocation(): String? {
        return if (manualLocationEnabled) {
            // Strip the label and full-width colon shown before the address
            binding.tvAddress.text.toString()
                .removePrefix(context.getString(R.string.location) + "\uff1a")
        } else {
            null
        }
    }

    /**
     * The contains check keeps the label from being doubled. A value that already holds it, such
     * as the Location text from buildWatermarkInfo, is shown unchanged, while a bare address is
     * wrapped. The check matches the label anywhere in the string, not only at the start.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        val label = context.getString(R.string.location)
        if (location.contains(label)) {
            binding.tvAddress.text = location
        } else {
            binding.tvAddress.text =
                context.getString(
                    R.string.text_spce_text,
                    label,
                    location
                )
        }
    }

    /**
     * Reads parts by position, so parts[0] must hold numeric millis or toLong throws
     * NumberFormatException. The date pattern puts the full weekday name first and uses the
     * default locale and time zone. Remark and DeliveryPerson visibility stay as
     * applyWatermarkInfo left them.
     */
    override fun updateViews() {
        val millis = watermarkInfo.parts[0].value.toLong()
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(Date(millis))
        binding.tvDate.text = SimpleDateFormat("EEEE yyyy.MM.dd").format(Date(millis))
        binding.tvAddress.text = watermarkInfo.parts[1].value
        binding.tvAddress.visibility = if (watermarkInfo.parts[1].isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvRemark.text = watermarkInfo.parts[2].value
        binding.tvDeliveryPerson.text = watermarkInfo.parts[3].value
    }

    /**
     * Refreshes only the time and date texts with the same patterns as updateViews. parts[0] is
     * not changed, so a later updateViews brings back the stored time.
     */
    override fun setTime(time: Long) {
        binding.tvTime.text = SimpleDateFormat("HH:mm").format(Date(time))
        binding.tvDate.text = SimpleDateFormat("EEEE yyyy.MM.dd").format(Date(time))
    }
}
