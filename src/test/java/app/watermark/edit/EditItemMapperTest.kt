package app.watermark.edit

import app.watermark.PropertyType
import app.watermark.WatermarkInfo
import app.watermark.WatermarkProperty
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat

/** The edit sheet shows the time as a label, and the time goes back to the template as milliseconds. */
class EditItemMapperTest {
    @Test
    fun timeLabelGoesBackAsMillis() {
        val time = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2024/03/01 10:20:30")!!.time
        for (type in listOf(0, 1, 11)) {
            val info = WatermarkInfo(
                type,
                listOf(WatermarkProperty(PropertyType.Time, time.toString()), WatermarkProperty(PropertyType.Remark, "备注：x"))
            )
            val items = EditItemMapper.toEditItems(info)
            val back = EditItemMapper.fromEditItems(type, items)
            // Type 11 shows seconds; the others show minutes.
            val expected = if (type == 11) time else time - 30_000
            assertEquals(expected, back.parts[0].value.toLong())
            assertEquals("备注：x", back.parts[1].value)
        }
    }
}
