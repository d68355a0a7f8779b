package model

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An amount in fen as yuan text: "1990" gives "19.9"; text that is no number is returned as it is. */
fun formatCentsToYuan(cents: String): String =
    cents.toBigDecimalOrNull()?.movePointLeft(2)?.stripTrailingZeros()?.toPlainString() ?: cents

/** An epoch-ms time in the pattern, in this device's time zone. */
fun formatTime(pattern: String, time: Long): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
