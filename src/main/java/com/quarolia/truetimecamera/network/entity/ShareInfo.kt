package com.quarolia.truetimecamera.network.entity

import androidx.annotation.Keep

/**
 * Nullable code and link strings for sharing, kept intact under shrinking.
 */
@Keep
data class ShareInfo(
    var code: String? = null,
    var link: String? = null
)
