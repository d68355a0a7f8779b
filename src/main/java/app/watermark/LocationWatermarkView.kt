/*
 * Renders a four-line location watermark showing time, address, coordinates and remark. It keeps
 * these lines in step with a WatermarkInfo whose parts buildWatermarkInfo creates in the order
 * Time, Location, Coordinate, Remark. updateViews reads that list by position, while
 * applyWatermarkInfo dispatches on type, so only updateViews depends on the order. Default address
 * and coordinate text come from PreferenceStore, with a loading placeholder that starts hidden
 * when no stored value exists. setLocation, setCoordinates, setTime and the visibility setters
 * write straight to the TextViews bound in getViewBinding.
 */
package app.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.R
import app.prefs.PreferenceStore
import app.ui.binding.LocationWatermarkBinding
import app.location.CoordinateFormatter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 位置水印视图
 *
 * 显示四部分信息：
 * 1. 时间
 * 2. 位置（可手动编辑或自动定位）
 * 3. 坐标（可选）
 * 4. 备注信息
 *
 */
@SuppressLint("ViewConstructor")
class LocationWatermarkView(context: Context, createdTime: Long) :
    BaseWatermarkView<LocationWatermarkBinding>(context, time = createdTime) {
    /** 初始化视图UI */
    override fun updateViews() {
        // Part 0 holds the creation time as epoch milliseconds in decimal text; toLong throws
        // NumberFormatException if that part holds anything else.
        val createdTime = watermarkInfo.parts[0].value.toLong()
        // The pattern gives year/month/day, a short weekday name in the default locale and 24-hour
        // time, labelled with time_field.
        binding.tvTime.text = context.getString(
            R.string.filed_value,
            context.getString(R.string.time_field),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(createdTime))
        )
        binding.tvAddress.text = watermarkInfo.parts[1].value
        binding.tvAddress.visibility = if (watermarkInfo.parts[1].isShow) View.VISIBLE else View.GONE
        binding.tvCoordinate.text = watermarkInfo.parts[2].value
        binding.tvCoordinate.visibility = if (watermarkInfo.parts[2].isShow) View.VISIBLE else View.GONE
        // Only the remark text is set here; its visibility stays as the layout or
        // applyWatermarkInfo left it.
        binding.tvRemark.text = watermarkInfo.parts[3].value
    }

    /**
     * 创建默认水印信息
     *
     * @param createdTime 记录创建的时间（毫秒）
     * @return 配置完成的水印信息
     */
    override fun buildWatermarkInfo(createdTime: Long): WatermarkInfo {
        val placeholder = context.getString(R.string.loading_location)
        var location = placeholder
        // A null instance or a null stored value both leave the placeholder in place, and the
        // Location part below then starts hidden.
        val localLocation = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        if(localLocation != null) {
            location = localLocation
        }
        var coordinate = placeholder
        var latLng = PreferenceStore.holder.getInstance(context)?.getLatLng()
        var raw: String? = null
        if(latLng != null) {
            raw = CoordinateFormatter.format(context, latLng!!.first, latLng.second)
        }
        // Coordinate text falls back to the placeholder when either the stored pair or the
        // formatted string is null, while the part's visibility below depends only on the pair.
        if(raw != null) {
            coordinate = raw
        }

        // Order matters: updateViews reads these parts by index 0 to 3.
        val defaultParts = mutableListOf<WatermarkProperty>()
        // 第一个属性，时间
        defaultParts.add(WatermarkProperty(
            type = PropertyType.Time,
            value = createdTime.toString()
        ))

        // 第二个属性，地点地址
        var loc = getTypeLabel(PropertyType.Location)
        // Location and coordinate values are stored with their label already attached, so
        // setLocation's prefix check treats them as complete.
        loc = context.getString(R.string.filed_value, loc, location)
        defaultParts.add(WatermarkProperty(
            type = PropertyType.Location,
            value = loc,
            isShow = localLocation != null
        ))

        // 第三个属性，坐标
        var coord = getTypeLabel(PropertyType.Coordinate)
        coord = context.getString(R.string.filed_value, coord, coordinate)
        defaultParts.add(WatermarkProperty(
            type = PropertyType.Coordinate,
            value = coord,
            isShow = latLng != null
        ))

        // 第四个属性，备注
        var remark = getTypeLabel(PropertyType.Remark)
        remark = context.getString(R.string.filed_value, remark, context.getString(R.string.default_remark))
        defaultParts.add(WatermarkProperty(
            type = PropertyType.Remark,
            value = remark
        ))

        // The template type is a fixed code for this view.
        return WatermarkInfo(
            type = 8,
            parts = defaultParts
        )
    }

    /**
     * 格式化属性文本
     * @param propertyType 属性类型
     * @param text 原始文本值
     * @return 带类型前缀的格式化文本
     */
    override fun decorateText(propertyType: PropertyType, text: String): String {
        val prefix = getTypeLabel(propertyType)
        // A type with an empty label returns an empty string rather than the bare text; with
        // getTypeLabel below, that covers Time and every unlisted type.
        if(prefix.isNotEmpty()) {
            return context.getString(R.string.filed_value, prefix, text)
        }
        return ""
    }

    /**
     * 获取属性类型前缀
     * @param propertyType 属性类型
     * @return 本地化前缀文本
     */
    override fun getTypeLabel(propertyType: PropertyType): String {
        return when (propertyType) {
            // Time has no label here because the time line takes its label from time_field
            // instead.
            PropertyType.Time -> ""
            PropertyType.Location -> context.getString(R.string.current_location)
            PropertyType.Coordinate -> context.getString(R.string.current_coordinate)
            PropertyType.Remark -> context.getString(R.string.photo_remark)
            else -> ""
        }
    }

    /**
     * 响应坐标变化回到
     * @param latitude 新纬度
     * @param longitude 新经度
     */
    override fun setCoordinates(latitude: Double, longitude: Double) {
        super.setCoordinates(latitude, longitude)
        // Only the coordinate text is rewritten; its visibility stays as setCoordinateVisible or
        // applyWatermarkInfo left it.
        val raw = CoordinateFormatter.format(context, latitude, longitude)
        binding.tvCoordinate.text = context.getString(R.string.filed_value, getTypeLabel(
            PropertyType.Coordinate), raw)
    }

    /** 获取手动输入的位置（需移除标签前缀） */
    override fun getManualLocation(): String? {
        return if (manualLocationEnabled) {
            // The label is followed by a full-width colon; if the displayed text doesn't start
            // with exactly that, removePrefix returns it unchanged.
            val prefix = getTypeLabel(PropertyType.Location) + "："
            binding.tvAddress.text.toString().removePrefix(prefix)
        } else null
    }

    /** 设置坐标文本可见性 */
    override fun setCoordinateVisible(visible: Boolean) {
        binding.tvCoordinate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 设置地址文本可见性 */
    override fun setAddressVisible(visible: Boolean) {
        binding.tvAddress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 应用编辑后的水印信息
     */
    override fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        // Coordinate only toggles visibility and keeps its current text, while Location passes
        // both its value and its flag to updateLocation.
        watermarkInfo.parts.forEach { part ->
            when (part.type) {
                PropertyType.Time -> binding.tvTime.visibility = if (part.isShow) View.VISIBLE else View.GONE
                PropertyType.Location -> updateLocation(part.value, part.isShow)
                PropertyType.Coordinate -> setCoordinateVisible(part.isShow)
                PropertyType.Remark -> {
                    binding.tvRemark.visibility = if (part.isShow) View.VISIBLE else View.GONE
                    binding.tvRemark.text = part.value
                }
                else -> {}
            }
        }
    }

    /** 设置位置文本 */
    override fun setLocation(location: String) {
        super.setLocation(location)
        val locationPrefix = getTypeLabel(PropertyType.Location)
        // Text that already begins with the label, such as a value built by buildWatermarkInfo, is
        // shown as given; a bare address is wrapped as label plus value through filed_value, so
        // the label isn't doubled.
        if(location.startsWith(locationPrefix)) {
            binding.tvAddress.text = location
        } else {
            val text = context.getString(R.string.filed_value, locationPrefix, location)
            binding.tvAddress.text = text
        }
    }

    /** 设置时间文本 */
    override fun setTime(time: Long) {
        val text = context.getString(
            R.string.filed_value,
            context.getString(R.string.time_field),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        )
        binding.tvTime.text = text
    }

    /** 获取视图绑定实例 */
    override fun getViewBinding(): LocationWatermarkBinding {
        // The layout is inflated with attachToRoot false and then added explicitly, so view is the
        // layout root itself.
        val view = LayoutInflater.from(context).inflate(R.layout.view_location_watermark, this, false)
        addView(view)
        // 依次查找必需的子视图，缺少任意一个即抛出异常
        var id = R.id.guideline
        // id is set before each lookup, so a failed lookup reports the first missing child; the
        // guideline is only checked and is not kept in the binding.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
            id = R.id.tv_address
            val tvAddress = ViewBindings.findChildViewById<TextView>(view, R.id.tv_address)
            if (tvAddress != null) {
                id = R.id.tv_coordinate
                val tvCoordinate = ViewBindings.findChildViewById<TextView>(view, R.id.tv_coordinate)
                if (tvCoordinate != null) {
                    id = R.id.tv_remark
                    val tvRemark = ViewBindings.findChildViewById<TextView>(view, R.id.tv_remark)
                    if (tvRemark != null) {
                        id = R.id.tv_time
                        val tvTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time)
                        if (tvTime != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            return LocationWatermarkBinding(
                                view as ConstraintLayout, tvAddress, tvCoordinate, tvRemark, tvTime
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
