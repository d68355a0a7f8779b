/*
 * Renders a three-line photo watermark showing time, photographer and address. It draws these from
 * a WatermarkInfo whose parts buildWatermarkInfo creates in the order Time, PhotoPerson, Location.
 * updateViews reads the parts by position, while applyWatermarkInfo dispatches on type, so a
 * reordered list only upsets updateViews. The address defaults to the stored location from
 * PreferenceStore, or to a loading placeholder that starts hidden. setLocation, setTime and
 * setAddressVisible then update the TextViews bound in getViewBinding directly.
 */
package app.watermark

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.R
import app.prefs.PreferenceStore
import app.ui.binding.TripleLabelBinding
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 拍照水印视图
 *
 * 显示三部分信息：
 * 1. 时间
 * 2. 拍摄人
 * 3. 位置（可选）
 *
 */
@SuppressLint("ViewConstructor")
class PhotoWatermarkView(context: Context, createdTime: Long) :
    BaseWatermarkView<TripleLabelBinding>(context, time = createdTime) {

    /** 初始化视图UI */
    override fun updateViews() {
        // Part 0 must hold epoch milliseconds as decimal text; toLong throws NumberFormatException
        // otherwise.
        binding.tvTime.text = context.getString(
            R.string.filed_value,
            context.getString(R.string.time_field),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(watermarkInfo.parts[0].value.toLong())))
        // The photographer text is set here, but its visibility is left alone.
        binding.tvPeople.text = watermarkInfo.parts[1].value
        binding.tvAddress.text = watermarkInfo.parts[2].value
        binding.tvAddress.visibility = if (watermarkInfo.parts[2].isShow) View.VISIBLE else View.GONE
    }

    /**
     * 获取默认模版信息
     *
     * @param createdTime 记录创建的时间（毫秒）
     * @return 配置完成的水印信息
     */
    override fun buildWatermarkInfo(createdTime: Long): WatermarkInfo {
        var location = context.getString(R.string.loading_location)
        // A null instance or a null stored value leaves the placeholder and hides the address
        // part.
        val localLocation = PreferenceStore.holder.getInstance(context)?.getLocalLocation()
        if(localLocation != null) {
            location = localLocation
        }

        val defaultParts = mutableListOf<WatermarkProperty>()
        defaultParts.add(WatermarkProperty(
            type = PropertyType.Time,
            value = createdTime.toString()
        ))
        val photographer = context.getString(R.string.photographer)
        // The photographer string is passed as both format arguments of photo_person_auto.
        defaultParts.add(WatermarkProperty(
            type = PropertyType.PhotoPerson,
            value = context.getString(R.string.photo_person_auto, photographer, photographer)
        ))
        // The address is stored with its label attached so that setLocation and getManualLocation
        // recognise the prefix.
        val locationPrefix = context.getString(R.string.current_location)
        defaultParts.add(WatermarkProperty(
            type = PropertyType.Location,
            value = context.getString(R.string.filed_value, locationPrefix, location),
            isShow = localLocation != null))

        // A fixed template code for this view, distinct from the one the location view uses.
        return WatermarkInfo(
            type = 10,
            parts = defaultParts
        )
    }

    /** 获取手动输入的位置（需移除标签前缀） */
    override fun getManualLocation(): String? {
        // The prefix is built from current_location directly, the same string getTypeLabel returns
        // for Location, followed by a full-width colon; text without that exact prefix comes back
        // whole.
        return if (BaseWatermarkView.Companion.manualLocationEnabled) {
            val prefix = context.getString(R.string.current_location) + "："
            binding.tvAddress.text.toString().removePrefix(prefix)
        } else {
            null
        }
    }

    /** 获取属性类型前缀 */
    override fun getTypeLabel(propertyType: PropertyType): String {
        return when (propertyType) {
            PropertyType.Time -> ""
            PropertyType.Location -> context.getString(R.string.current_location)
            // Coordinate and Remark fall to the empty label here, since this binding has no lines
            // for them.
            PropertyType.PhotoPerson -> context.getString(R.string.photographer)
            else -> ""
        }
    }

    /** 格式化属性文本值 */
    override fun decorateText(propertyType: PropertyType, text: String): String {
        // Unlike getTypeLabel, Time gets the time_field label here. Every type other than Time and
        // Location, PhotoPerson included, gets the photographer label.
        return when(propertyType) {
            PropertyType.Time -> context.getString(R.string.filed_value, context.getString(R.string.time_field), text)
            PropertyType.Location -> context.getString(R.string.filed_value, context.getString(R.string.current_location), text)
            else -> context.getString(R.string.filed_value, context.getString(R.string.photographer), text)
        }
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
        // Part types other than Time, Location and PhotoPerson are ignored; Time only toggles
        // visibility and keeps its text.
        watermarkInfo.parts.forEach { part ->
            when (part.type) {
                PropertyType.Time -> binding.tvTime.visibility = if (part.isShow) View.VISIBLE else View.GONE
                PropertyType.Location -> updateLocation(part.value, part.isShow)
                PropertyType.PhotoPerson -> {
                    binding.tvPeople.text = part.value
                    binding.tvPeople.visibility = if (part.isShow) View.VISIBLE else View.GONE
                }
                else -> {}
            }
        }
    }

    /** 设置位置文本 */
    override fun setLocation(location: String) {
        super.setLocation(location)
        val locationPrefix = context.getString(R.string.current_location)
        // Already-labelled text is shown as given; anything else is wrapped as label plus value,
        // so a labelled value isn't labelled twice.
        if(location.startsWith(locationPrefix)) {
            binding.tvAddress.text = location
        } else {
            val text = context.getString(R.string.filed_value, locationPrefix, location)
            binding.tvAddress.text = text
        }
    }

    /** 设置时间文本 */
    override fun setTime(time: Long) {
        // SimpleDateFormat.format accepts the Long as a Number and reads it as epoch milliseconds.
        val text = context.getString(
            R.string.filed_value,
            context.getString(R.string.time_field),
            SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(time)
        )
        binding.tvTime.text = text
    }

    /** 获取视图绑定实例 */
    override fun getViewBinding(): TripleLabelBinding {
        // The layout is inflated with attachToRoot false and then added explicitly, so view is the
        // layout root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_photo_watermark, this, false)
        addView(view)
        // 依次查找必需的子视图，缺少任意一个即抛出异常
        var id = R.id.iv_icon
        // id is set before each lookup, so the thrown message names the first missing child; the
        // icon and the info container are only checked and are not passed to the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_icon) != null) {
            id = androidx.loader.R.id.info
            if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, androidx.loader.R.id.info) != null) {
                id = R.id.tv_address
                val tvAddress = ViewBindings.findChildViewById<TextView>(view, R.id.tv_address)
                if (tvAddress != null) {
                    id = R.id.tv_people
                    val tvPeople = ViewBindings.findChildViewById<TextView>(view, R.id.tv_people)
                    if (tvPeople != null) {
                        id = R.id.tv_time
                        val tvTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time)
                        if (tvTime != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // LinearLayoutCompat.
                            return TripleLabelBinding(view as LinearLayoutCompat, tvAddress, tvPeople, tvTime)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
