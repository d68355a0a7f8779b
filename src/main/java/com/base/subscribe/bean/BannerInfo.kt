package com.base.subscribe.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so banners can be passed through Intent extras or Bundles.
 */
@Parcelize
data class BannerInfo(
    var imgRes: Int = 0,
    var title: String = "",
    var describe: String = ""
) : Parcelable
