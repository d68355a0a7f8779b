/*
 * Converts a watermark's properties into rows for the edit list and converts edited rows back.
 * Time values are stored as epoch-millisecond text and shown as dates. Both directions format with
 * a pattern chosen by the watermark type through timeFormat, so a label parses back with the same
 * pattern that produced it.
 */
package app.watermark.edit

import app.watermark.PropertyType
import app.watermark.WatermarkInfo
import app.watermark.WatermarkProperty
import java.text.SimpleDateFormat
import java.util.Date

object EditItemMapper {

fun toEditItems(info: WatermarkInfo): ArrayList<EditItem> = with(info) {
    ArrayList<EditItem>(parts.size).apply {
        parts.forEach {
            val valueLabel = when (it.type) {
                PropertyType.Time -> {
                    // The stored Time value must be numeric text, or toLong throws.
                    val time = it.value.toLong()
                    timeFormat(type).format(Date(time))
                }

                else -> it.value
            }
            // Only Time and Coordinate rows hide the arrow.
            val showArrow = it.type != PropertyType.Time && it.type != PropertyType.Coordinate
            // Time rows are read-only for watermark types 11, 12 and 13, and every other row stays
            // editable.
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
 * The item text goes back unchanged, except the Time item's label, which goes back to the
 * milliseconds the templates read.
 */
fun fromEditItems(type: Int, list: List<EditItem>): WatermarkInfo {
    return WatermarkInfo(type, list.toList().map {
        val value = if (it.type == PropertyType.Time) timeFormat(type).parse(it.text)!!.time.toString() else it.text
        WatermarkProperty(it.type, value, it.isShow, it.isModified, it.uri)
    })
}

/**
 * Types 0, 2, 4 and 6 show the full weekday name, type 11 adds seconds, and any other type, such
 * as 12, uses the short weekday. Each call builds a new formatter in the default locale and time
 * zone.
 */
private fun timeFormat(type: Int) = when (type) {
    0, 2, 4, 6 -> SimpleDateFormat("yyyy/MM/dd EEEE HH:mm")
    11 -> SimpleDateFormat("yyyy/MM/dd EE HH:mm:ss")
    else -> SimpleDateFormat("yyyy/MM/dd EE HH:mm")
}
}
