package com.base.subscribe.bean

import android.view.View
import androidx.annotation.Keep

/**
 * 复选框控制
 *
 *@param isNeedCheckOnPayButtonClick 点击支持时是否检测复选框 true：未勾选协议不能开始支付；false：支持前不检测是否勾选
 *@param isOnceSkuCheckBoxShow 首次点击哪个sku则显示他的勾选框
 *@param checkBoxList 展示勾选协议的复选框
 */
@Keep
data class CheckBoxConfig(
    val isNeedCheckOnPayButtonClick: Boolean = true,
    //init Show checkBox
    val isOnceSkuCheckBoxShow: Boolean = false,
    val checkBoxList: List<View> = emptyList()
)
