package com.base.subscribe.bean

/**
 * 产品路径参数
 *
 *@param multiPage 多产品展示页面
 *@param exitDialog 退出弹窗
 *@param disCount 打折页
 */
data class ProductPageParam(
    val multiPage: String = "",
    val exitDialog: String = "",
    val disCount: String = ""
)
