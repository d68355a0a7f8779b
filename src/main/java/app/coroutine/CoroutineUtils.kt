package app.coroutine

import app.lockfree.DispatchedContinuation
import app.state.Fail
import app.state.Outcome
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs [block] on the current thread with [completion] as its continuation and returns its result,
 * or [COROUTINE_SUSPENDED] when it has not finished yet.
 */
fun <R : DispatchedContinuation<*>, T> runUndispatched(
    completion: DispatchedContinuation<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // An exception thrown while the block starts becomes a Fail, so it goes through tryResume like
    // any other result.
    val outcome: Any? = run {
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
            Fail(e, false)
        }
    }
    // A suspended block resumes completion itself later, so nothing is handed over here.
    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val state = completion.tryResume(outcome)) {
        // An undecided state is reported to the caller as suspended.
        Outcome.UNDECIDED -> COROUTINE_SUSPENDED
        is Fail -> throw state.exception
        else -> Outcome.wrap(state)
    }
}
