package model

/** A gallery folder of the picker's folder filter, with its images. */
data class FolderInfo(val name: String, val items: List<MediaItem>)
