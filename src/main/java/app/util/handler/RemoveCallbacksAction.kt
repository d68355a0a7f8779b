/*
 * On invocation, with or without a Throwable, removes action from the holder's handler queue.
 */
package app.util.handler

internal class RemoveCallbacksAction(val holder: PostLoginCoroutine, val action: Runnable) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        holder.handler.removeCallbacks(action)
    }
}
