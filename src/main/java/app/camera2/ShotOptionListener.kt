package app.camera2

/** Clicks of the continuous-shot option row and shutter (ShotOptionView) and its cancel/complete buttons. */
interface ShotOptionListener {
    fun onWatermarkClick()
    fun onLayoutConfigClick()
    fun onRestoreClick()
    fun onShot()
    fun onCancel()
    fun onComplete()
}
