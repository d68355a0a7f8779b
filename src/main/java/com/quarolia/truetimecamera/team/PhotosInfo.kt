/*
 * One page of Photos entries, starting at page 1 with a size of 10.
 */
package com.quarolia.truetimecamera.team

import androidx.annotation.Keep

@Keep
data class PhotosInfo(
    var curPage: Int = 1,
    var pageSize: Int = 10,
    var data: List<Photos> = emptyList()
)
