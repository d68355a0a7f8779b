package com.common.pay.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One review card of the retention dialog: the reviewer's picture and the review. */
data class SubFinishItemBean(@DrawableRes val header: Int, @StringRes val comment: Int)
