package app.watermark.callbacks

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One entry of the template picker: its picture, its name and the template type it stands for. */
data class WatermarkItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val type: Int
)
