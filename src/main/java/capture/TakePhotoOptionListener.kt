package capture

/** Clicks of the photo mode's option row and shutter (TakePhotoOptionView). */
interface TakePhotoOptionListener {
    fun onWatermarkClick()
    fun onTakePhoto()
    fun onRefreshTime()
    fun onAlbumClick()
    fun onFilterClick()
    fun onTeamClick() {}
    /** The home switches the camera from its own icon (MainClickListener), so the row needs none. */
    fun switchCamera() {}
}
