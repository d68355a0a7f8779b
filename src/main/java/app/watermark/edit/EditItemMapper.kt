package app.watermark.edit

import app.watermark.PropertyType
import app.watermark.WatermarkInfo
import app.watermark.WatermarkProperty
import java.text.SimpleDateFormat
import java.util.Date

fun WatermarkInfo.toEditItems(): ArrayList<EditItem> {
    return ArrayList<EditItem>(parts.size).apply {
        parts.forEach {
            val valueLabel = when (it.type) {
                PropertyType.Time -> {
                    // The value holds epoch milliseconds as text, and toLong throws if it isn't
                    // numeric.
                    val time = it.value.toLong()
                    // The pattern depends on the watermark's own type: 11 adds seconds, and 0, 2,
                    // 4 and 6 spell out the full weekday.
                    val simpleDateFormat = when (type) {
                        0, 2, 4, 6 -> SimpleDateFormat("yyyy/MM/dd EEEE HH:mm")
                        11 -> SimpleDateFormat("yyyy/MM/dd EE HH:mm:ss")
                        else -> SimpleDateFormat("yyyy/MM/dd EE HH:mm")
                    }
                    simpleDateFormat.format(Date(time))
                }

                else -> it.value
            }
            val showArrow = it.type != PropertyType.Time && it.type != PropertyType.Coordinate
            // Time can't be edited for watermark types 11, 12 and 13. Every other item can.
            val editable = when (it.type == PropertyType.Time) {
                true -> {
                    when (type) {
                        11, 13, 12 -> false
                        else -> true
                    }
                }

                else -> true
            }
            add(
                EditItem(
                    it.type,
                    it.isShow,
                    valueLabel,
                    showArrow,
                    it.isModified,
                    it.uri,
                    editable
                )
            )
        }
    }
}

/**
 * The item text goes back unchanged, so a Time part holds its formatted label rather than
 * milliseconds.
 */
fun fromEditItems(type: Int, list: List<EditItem>): WatermarkInfo {
    return WatermarkInfo(type, list.toList().map {
        WatermarkProperty(it.type, it.text, it.show, it.isModified, it.uri)
    })
}
