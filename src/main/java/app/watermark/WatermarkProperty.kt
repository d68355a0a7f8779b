/*
 * Holds one watermark line: its type, its text, whether it is shown, and an optional Uri; value
 * and isShow can change in place.
 */
package app.watermark

import android.net.Uri

data class WatermarkProperty(
    val type: PropertyType,
    var value: String,
    var isShow: Boolean = true,
    val isModified: Boolean = false,
    val uri: Uri? = null,
) {
    override fun toString(): String {
        return "Property(type=$type, value=$value, isShow=$isShow, isModified=$isModified, uri=$uri)"
    }
}
