/*
 * Describes one watermark property row. Its var fields are changed in place by the edit list.
 */
package app.watermark.edit

import android.net.Uri
import app.watermark.PropertyType

data class EditItem(
    val type: PropertyType,
    var isShow: Boolean,
    var text: String,
    val arrowShow: Boolean,
    var isModified: Boolean,
    var uri: Uri?,
    val isCloseable: Boolean = true,
)
