/*
 * Completes a suspended continuation once the activity resumes after a pause. ON_PAUSE sets the
 * pause flag shared with the suspending caller, and the next ON_RESUME then detaches the observer
 * and resumes with a job, launched in the activity's lifecycleScope, that shows loading until
 * PaymentPlatform finishes. ON_DESTROY detaches the observer and fails the continuation with
 * LifecycleDestroyedException.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

class HuaBeiNextResumedObserver(
    private val paused: Ref.BooleanRef,
    private val owner: LifecycleOwner,
    private val continuation: CancellableContinuation<Job>,
    private val activity: Activity
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // A resume seen before any pause is ignored, such as the one replayed when the
                // observer is added to an already resumed activity.
                if (paused.element) {
                    owner.lifecycle.removeObserver(this)
                    // Skips resuming a continuation that was already cancelled.
                    if (continuation.isActive) {
                        continuation.resumeWith(runCatching {
                            (activity as LifecycleOwner).lifecycleScope.launch { HuaBeiShowLoadingCoroutine(activity) }
                        })
                    }
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                paused.element = true
            }

            Lifecycle.Event.ON_DESTROY -> {
                owner.lifecycle.removeObserver(this)
                if (continuation.isActive) {
                    continuation.resumeWithException(LifecycleDestroyedException())
                }
            }

            else -> {}
        }
    }
}
