package com.base.subscribe.bean

import androidx.annotation.Keep

/**
 *@param appId 荣耀申请提供
 *@param cpId 荣耀申请提供
 */
@Keep
data class HonorInitConfig(val appId: String, val cpId: String, val callback: (Int, String) -> Unit)
