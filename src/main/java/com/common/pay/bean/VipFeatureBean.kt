package com.common.pay.bean

import androidx.annotation.StringRes

/** One VIP feature of the VIP info page's grid: its name and its icon (anything Glide loads). */
data class VipFeatureBean(@StringRes val info: Int, val icon: Any)
