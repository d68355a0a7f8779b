/*
 * Adapts the watermark time callback to a LiveData Observer by passing each emitted value straight
 * to it.
 */
package com.quarolia.truetimecamera.home

import androidx.lifecycle.Observer

internal class WatermarkTimeObserverAdapter(
    private val function: WatermarkTimeObserver
) : Observer<Long> {
    override fun onChanged(value: Long) {
        function.invoke(value)
    }
}
