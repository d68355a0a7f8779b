package app.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/** One request run by [rxLaunch]: what it does, and what follows its result or its failure. */
class RxRequest<T> {
    var request: (suspend () -> T)? = null
    var onSuccess: ((T) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
}

/**
 * Runs the request set up by [init] in this scope, then onSuccess with its result, or onError
 * when it throws (cancellation only ends it).
 */
fun <T> CoroutineScope.rxLaunch(init: RxRequest<T>.() -> Unit): Job {
    val rx = RxRequest<T>().apply(init)
    return launch {
        val result = try {
            rx.request!!.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            rx.onError?.invoke(e)
            return@launch
        }
        rx.onSuccess?.invoke(result)
    }
}
