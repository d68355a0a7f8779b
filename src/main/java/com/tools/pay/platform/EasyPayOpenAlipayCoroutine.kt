/*
 * Suspends until the activity comes back from a pause, using an EasyPayNextResumedObserver that is
 * removed if the wait is cancelled. Any throwable, including cancellation, destruction or a failed
 * cast, reports onFail(-1) to PlatformInitializer.callback.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

suspend fun EasyPayOpenAlipayCoroutine(activity: Activity) {
    try {
        // Waits for the activity to come back after a pause before continuing
        val owner = activity as LifecycleOwner
        suspendCancellableCoroutine<Job> { g ->
            val paused = Ref.BooleanRef()
            val observer = EasyPayNextResumedObserver(paused, owner, g, activity)
            owner.lifecycle.addObserver(observer)
            g.invokeOnCancellation(EasyPayRemoveObserverAction(owner, observer))
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        PlatformInitializer.callback?.onFail(-1)
        // Cleared so the callback is notified only once.
        PlatformInitializer.callback = null
    }
}
