package com.common.pay.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One user review of the VIP info page's banner: the reviewer's picture and name, the review. */
data class VipGoodBean(@DrawableRes val header: Int, @StringRes val name: Int, @StringRes val msg: Int)
