/*
 * Holds one volatile state word that changes only through compare-and-set loops on the companion's
 * field updater. cancel moves the state to i.c unless it is already i.b. tryResume appends values
 * to an immutable list kept in the state, starting from i.a, and returns a numeric code when the
 * state blocks appending. invoke forwards to cancel, so the object can also act as a cancel
 * handler.
 */
package app.coroutine2

import app.coroutine1.CancellableWaiter
import app.coroutine1.OpDescriptor
import app.coroutine1.SegmentWaiter
import app.lockfree.LockFreeNode
import com.google.gson.internal.i
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile

@PublishedApi
internal class ContinuationState<R>: OpDescriptor(), CancelHandler, SegmentWaiter{
    @Volatile
    private var state:Any? = null
    companion object {
        /**
         * The updater works on the field by its name "state", so that field must stay volatile,
         * non-private to the updater's reflection, and hold a reference type.
         */
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ContinuationState::class.java,
            Any::class.java,
            "state"
        )
    }
    // 除非状态已是 i.b，否则将状态置为 i.c
    override fun cancel(cause:Throwable?){
        while (true){
            val s = state
            if (s === i.b) return
            if (stateUpdater.compareAndSet(this, s, i.c)) return
        }
    }
    inner class CancelledMarker
    /**
     * 将 value 追加到状态列表中。返回值含义如下：
     * 1表示已追加，
     * 2表示状态为 i.c（已调用 cancel），
     * 3表示状态为 i.b 或 CancelledMarker。
     * 状态为 CancellableWaiter 时自旋等待。
     */
    fun tryResume(value:Any?):Int{
        while (true){
            val s = state
            // While a CancellableWaiter is installed, this loop busy-waits without yielding until
            // another thread replaces it.
            if (s is CancellableWaiter) continue
            if (s == i.b || s is ContinuationState<*>.CancelledMarker) return 3
            if (s == i.c) return 2
            if (s == i.a) {
                val newList = listOf(value)
                if (stateUpdater.compareAndSet(this,s,newList)){
                    return 1
                }
                continue
            }
            if (s is List<*>){
                // Builds a new list instead of changing the shared one, so a lost compare-and-set
                // leaves the published list untouched; for example, [x] plus y gives [x, y].
                val newList = s + value
                if (stateUpdater.compareAndSet(this,s,newList)){
                    return 1
                }
                continue
            }
            // Any other state ends the loop by throwing IllegalStateException.
            error("Unexpected state: $s")
        }
    }

    override fun complete(value: Any?, onCancellation: Any?): Boolean {
        return tryResume(value) == 0
    }

    override fun onCancel(node: LockFreeNode<*>, index: Int) {

    }

    override fun getContext() : CoroutineContext?{
        return null
    }

    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }
}
