/*
 * Carries one image as Base64 text, with its filename, creation time and location.
 */
package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

@Keep
data class UploadRequest(
    var imageBase64: String,
    var filename: String,
    var createTime: Long,
    var location: String,
)
