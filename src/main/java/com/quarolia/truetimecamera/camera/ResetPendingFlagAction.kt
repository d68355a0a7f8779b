/*
 * Clears the controller's callbackPending flag when the camera view runs it as its pending task.
 */
package com.quarolia.truetimecamera.camera

class ResetPendingFlagAction(private val controller: CameraController) : () -> Unit {
    override fun invoke() {
        if (controller.callbackPending) controller.callbackPending = false
    }
}
