package model

import android.net.Uri

/** One image of the device's gallery as the picker shows it: its content uri and its folder. */
data class MediaItem(val uri: Uri, val folder: String)
