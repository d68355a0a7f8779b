/*
 * Groups photo urls with their date, time, location and optional member info.
 */
package com.quarolia.truetimecamera.team

import androidx.annotation.Keep

@Keep
data class Photos(
    var date: String = "",
    var time: String = "",
    var location: String = "",
    var photoList: List<PhotoList> = emptyList(),
    var memberInfo: MemberInfo? = null
) {
    /**
     * Replaces each dash in date with a slash, so a-b-c becomes a/b/c.
     */
    fun getFormattedDate() = date.replace("-", "/")
}
