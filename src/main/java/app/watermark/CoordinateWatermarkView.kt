/*
 * Renders a location-stamp watermark with title, time and date, address, coordinate and remark
 * lines on an inflated layout. getViewBinding inflates the layout, attaches it and resolves its
 * child views into the inherited binding. buildWatermarkInfo reads the stored location and
 * latitude/longitude from PreferenceStore and builds an ordered list of five properties.
 * applyWatermarkInfo stores that info and sets visibility by item type, while updateViews writes
 * the text by fixed list index. Because of this, updateViews depends on watermarkInfo being set
 * and on its parts keeping the order buildWatermarkInfo produces.
 */
package app.watermark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.location.CoordinateFormatter
import app.prefs.PreferenceStore
import app.ui.binding.InfoGridBinding
import com.tools.pay.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 坐标水印视图
 */
class CoordinateWatermarkView(context: Context, watermarkTime: Long) :
    BaseWatermarkView<InfoGridBinding>(context, null, watermarkTime) {

    /**
     * Inflates info_grid without attaching it, then adds it to this view, so the returned binding
     * wraps a child already in the hierarchy. Each lookup sets missingId before it searches. The
     * LinearLayoutCompat under R.id.content is only checked for presence and is not kept in the
     * binding. The root is cast to ConstraintLayout, which throws ClassCastException if the layout
     * root is another type.
     */
    override fun getViewBinding(): InfoGridBinding {
        val view: View = LayoutInflater.from(context).inflate(R.layout.info_grid, this, false)
        addView(view)
        // Look up every child view; the id of the first missing one is reported
        var missingId = R.id.content
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.content) != null) {
            missingId = 2131362279
            val accentView = ViewBindings.findChildViewById<View>(view, 2131362279)
            if (accentView != null) {
                missingId = 2131363014
                val tvAddress = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363014)
                if (tvAddress != null) {
                    missingId = 2131363026
                    val tvCoordinate = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363026)
                    if (tvCoordinate != null) {
                        missingId = 2131363027
                        val tvDate = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363027)
                        if (tvDate != null) {
                            missingId = 2131363084
                            val tvRemark = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363084)
                            if (tvRemark != null) {
                                missingId = 2131363104
                                val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363104)
                                if (tvTime != null) {
                                    missingId = 2131363105
                                    val tvTitle =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363105)
                                    if (tvTitle != null) {
                                        return InfoGridBinding(
                                            view as ConstraintLayout,
                                            accentView,
                                            tvAddress,
                                            tvCoordinate,
                                            tvDate,
                                            tvRemark,
                                            tvTime,
                                            tvTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if missingId is not a known resource,
        // so every path that reaches here ends in an exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * The five properties come in a fixed order (Title, Time, Location, Coordinate, Remark), which
     * updateViews reads back as indices 0 to 4. Time holds watermarkTime as a decimal string, so
     * 0L becomes "0", and updateViews parses it back with toLong.
     */
    override fun buildWatermarkInfo(watermarkTime: Long): WatermarkInfo {
        var coordinate = context.getString(R.string.not_get_location)
        val localLocation = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        // With no stored location, the placeholder is shown as the address, but the item is hidden
        // because isShow is false.
        val address = localLocation ?: coordinate
        // The coordinate text stays as the not_get_location placeholder unless a stored point
        // exists and the formatter also returns non-null. Its visibility flag below tests only
        // point, so a point the formatter cannot format is shown as the placeholder.
        val point = PreferenceStore.holder.getInstance(context)?.getLatLng()
        if (point != null) {
            val location = CoordinateFormatter.format(context, point.first, point.second)
            if (location != null) {
                coordinate = location
            }
        }

        // Title, Time and Remark are built without a visibility argument. Location and Coordinate
        // pass whether their source value was found.
        val list =
            arrayListOf(
                WatermarkProperty(
                    PropertyType.Title,
                    context.getString(R.string.info_grid)
                ),
                WatermarkProperty(PropertyType.Time, watermarkTime.toString()),

                WatermarkProperty(PropertyType.Location, address, localLocation != null),

                WatermarkProperty(PropertyType.Coordinate, coordinate, point != null),

                WatermarkProperty(
                    PropertyType.Remark, context.getString(
                        R.string.text_spce_text,
                        context.getString(R.string.remark),
                        context.getString(R.string.sensitive_words_text)
                    )
                )
            )
        return WatermarkInfo(2, list)
    }

    /**
     * Handles items by type rather than by index. Time only toggles tvTime and tvDate, because
     * their text comes from updateViews or setTime. Coordinate only toggles visibility, so its
     * value is not written here. Location hands both its value and its flag to the inherited
     * updateLocation.
     */
    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        for (item in watermarkInfo.parts) {
            when (item.type) {
                PropertyType.Title -> {
                    binding.tvTitle.visibility = if (item.isShow) View.VISIBLE else View.GONE
                    binding.tvTitle.text = item.value
                }

                PropertyType.Time -> {
                    binding.tvTime.visibility = if (item.isShow) View.VISIBLE else View.GONE
                    binding.tvDate.visibility = if (item.isShow) View.VISIBLE else View.GONE
                }

                PropertyType.Location -> {
                    updateLocation(item.value, item.isShow)
                }

                PropertyType.Coordinate -> {
                    setCoordinateVisible(item.isShow)
                }

                PropertyType.Remark -> {
                    binding.tvRemark.visibility = if (item.isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.text = item.value
                }

                else -> {}
            }
        }
    }

    /**
     * Time, Coordinate and any other type get an empty label.
     */
    override fun getTypeLabel(type: PropertyType): String {
        return when (type) {
            PropertyType.Remark -> context.getString(R.string.remark)
            PropertyType.Location -> context.getString(R.string.location)
            PropertyType.Title -> context.getString(R.string.title)
            else -> {
                ""
            }
        }
    }

    /**
     * Location and Title pass through unchanged. Every other type, including Coordinate and Time,
     * is wrapped with the remark label through text_spce_text, the same pattern buildWatermarkInfo
     * uses for the Remark item.
     */
    override fun decorateText(type: PropertyType, origin: String): String {
        var result = origin
        when (type) {
            PropertyType.Location -> {
            }

            PropertyType.Title -> {
            }

            else -> {
                result = context.getString(
                    R.string.text_spce_text,
                    context.getString(R.string.remark),
                    origin
                )
            }
        }

        return result
    }


    /**
     * Reads parts strictly by position, so a non-numeric parts[1] value makes toLong throw
     * NumberFormatException. Both date formats use the default locale and time zone, and EEEE
     * gives the full weekday name. Title and Remark visibility are left as applyWatermarkInfo set
     * them.
     */
    override fun updateViews() {
        binding.tvTitle.text = watermarkInfo.parts[0].value
        val millis = watermarkInfo.parts[1].value.toLong()
        val time = SimpleDateFormat("HH:mm").format(Date(millis))
        binding.tvTime.text = time
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd EEEE").format(Date(millis))

        binding.tvAddress.text = watermarkInfo.parts[2].value
        binding.tvAddress.visibility = if (watermarkInfo.parts[2].isShow) View.VISIBLE else View.GONE

        binding.tvCoordinate.text = watermarkInfo.parts[3].value
        binding.tvCoordinate.visibility = if (watermarkInfo.parts[3].isShow) View.VISIBLE else View.GONE

        binding.tvRemark.text = watermarkInfo.parts[4].value
    }

    override fun setCoordinateVisible(visible: Boolean) {
        binding.tvCoordinate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAddressVisible(visible: Boolean) {
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The address is read back from the view's text, so it reflects the latest setLocation call.
     * The result is null whenever manual location is disabled.
     */
    override fun getManualLocation(): String? {
        return if (manualLocationEnabled) binding.tvAddress.text.toString() else null
    }

    /**
     * The base implementation runs first, then the raw string replaces the address text with no
     * label added.
     */
    override fun setLocation(location: String) {
        super.setLocation(location)
        binding.tvAddress.text = location
    }

    /**
     * The formatter result is nullable, as the null check in buildWatermarkInfo shows, and here it
     * is passed to the text view unchecked.
     */
    override fun setCoordinates(latitude: Double, longitude: Double) {
        super.setCoordinates(latitude, longitude)
        binding.tvCoordinate.text = CoordinateFormatter.format(context, latitude, longitude)
    }

    /**
     * Uses the same two patterns as updateViews but from the given millis, and leaves
     * watermarkInfo untouched, so a later updateViews restores the stored time.
     */
    override fun setTime(time: Long) {
        val timText = SimpleDateFormat("HH:mm").format(Date(time))
        binding.tvTime.text = timText
        binding.tvDate.text = SimpleDateFormat("yyyy/MM/dd EEEE").format(Date(time))
    }
}
