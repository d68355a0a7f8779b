package app.watermark

/**
 * 水印信息容器
 * @property type 模板类型
 * @property parts 水印各部分属性列表
 */
data class WatermarkInfo(
    val type: Int,
    val parts: List<WatermarkProperty>
)
