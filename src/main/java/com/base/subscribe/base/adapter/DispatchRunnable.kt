/*
 * Runs one deferred action picked by an integer code: 0 passes the payload as a ProductEntity to a
 * callback, 1 hands a lambda to a Dispatcher, and any other code reports error 0 to an
 * HttpRequest's callback.
 */
package com.base.subscribe.base.adapter

import com.base.subscribe.bean.ProductEntity
import dispatcher.Dispatcher
import kotlin.jvm.functions.Function1
import app.report2.HttpRequest

// Runs one of several deferred actions, selected by [action], on [receiver] with [payload]
class DispatchRunnable(val action: Int, val receiver: Any?, val payload: Any?) : Runnable {

    override fun run() {
        // Receiver and payload must have the types their code expects, or a cast throws
        // ClassCastException.
        when (action) {
            0 -> (receiver as Function1<ProductEntity, Unit>)(payload as ProductEntity)
            1 -> (receiver as Dispatcher).dispatch(payload as () -> Unit)
            else -> {
                val request = receiver as HttpRequest
                val e = payload as Exception
                e.message
                request.callback.onError(0)
            }
        }
    }
}
