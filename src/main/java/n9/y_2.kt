/*
 * Coroutine built on a delegate continuation that passes each completion state through
 * Results.recover. s resumes the intercepted delegate cancellably, and d0 resumes the delegate
 * directly. The delegate serves as the caller frame for stack traces, no stack trace element of
 * its own is given, and R returns true.
 */
package n9

import app.coroutines.Results
import i9.a_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField

open class y_2<in T>(
  @JvmField val delegate: Continuation<T>,

  context: CoroutineContext
) : a_2<T>(context, true), CoroutineStackFrame {

  override fun s(state: Any?) {
    val delegateFnt = delegate.intercepted()
    val unRecovered = Results.recover(state)
    resumeCancellableWith(delegateFnt, unRecovered, null)
  }

  final override val callerFrame: CoroutineStackFrame?
    get() = delegate as? CoroutineStackFrame

  final override fun getStackTraceElement(): StackTraceElement? = null

  final override fun R(): Boolean = true
  override fun d0(state: Any?) {
    return delegate.resumeWith(Results.recover(state))
  }

}
