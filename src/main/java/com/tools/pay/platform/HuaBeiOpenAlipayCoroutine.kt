/*
 * Suspends until the activity comes back from a pause, using a HuaBeiNextResumedObserver that is
 * removed if the wait is cancelled. Any throwable, including cancellation, destruction or a failed
 * cast of the activity to LifecycleOwner, reports onFail(-1) to PaymentPlatform.callback.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

suspend fun HuaBeiOpenAlipayCoroutine(coroutineScope: CoroutineScope, activity: Activity) {
    try {
        // Waits for the activity to come back after a pause before continuing
        val owner = activity as LifecycleOwner
        suspendCancellableCoroutine<Job> { g ->
            val paused = Ref.BooleanRef()
            val observer = HuaBeiNextResumedObserver(paused, owner, g, activity)
            owner.lifecycle.addObserver(observer)
            g.invokeOnCancellation(HuaBeiRemoveObserverAction(owner, observer))
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        PaymentPlatform.callback?.onFail(-1)
        // Cleared so the callback is notified only once.
        PaymentPlatform.callback = null
    }
}
