/*
 * Forwards both flash flags, unchanged and in the same order, to the home activity's flash icon
 * update.
 */
package com.quarolia.truetimecamera.home

internal class FlashIconUpdater(
    private val activity: HomeActivity
) : (Boolean, Boolean) -> Unit {
    override fun invoke(lastTake: Boolean, dst: Boolean) {
        activity.updateFlashIcon(lastTake, dst)
    }
}
