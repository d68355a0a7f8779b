package app.location

import android.content.Context
import app.R
import java.util.Locale
import kotlin.math.abs

/**
 * Writes a latitude/longitude pair the way the watermarks show it: hemisphere name, then degrees
 * with two decimals, e.g. "北纬31.23° 东经121.47°".
 */
object CoordinateFormatter {

    fun format(context: Context, latitude: Double, longitude: Double): String {
        val lat = context.getString(
            if (latitude >= 0) R.string.watermark_lat_n else R.string.watermark_lat_s
        ) + degrees(context, latitude)
        val lon = context.getString(
            if (longitude >= 0) R.string.watermark_lon_e else R.string.watermark_lon_w
        ) + degrees(context, longitude)
        return "$lat $lon"
    }

    private fun degrees(context: Context, value: Double): String {
        val parts = String.format(Locale.US, "%.2f", abs(value)).split(".")
        return context.getString(R.string.watermark_coordinate, parts[0], parts[1])
    }
}
