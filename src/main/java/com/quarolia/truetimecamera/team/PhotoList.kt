/*
 * Wraps a single photo url string, which is empty by default.
 */
package com.quarolia.truetimecamera.team

import androidx.annotation.Keep

@Keep
data class PhotoList(
    var url: String = ""
)
