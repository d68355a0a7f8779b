/*
 * Runs shareWatermarkCoroutine on the activity's lifecycle scope, so the work is cancelled if the
 * activity is destroyed.
 */
package com.quarolia.truetimecamera.watermark

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.watermark.callbacks.shareWatermarkCoroutine

class LoadLocationAction(private val activity: WatermarkSaveActivity) : Function0<Unit> {
    override fun invoke() {
        activity.lifecycleScope.launch { shareWatermarkCoroutine(activity) }
    }

}
