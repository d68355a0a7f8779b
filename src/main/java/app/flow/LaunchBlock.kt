/*
 * Runs the optional block in the given context, then passes its result to the optional success
 * callback in the caller's context.
 */
package app.flow

import app.model.LambdaRefs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

suspend fun launchBlock(context: CoroutineContext, lambdaRefs: LambdaRefs){
    withContext(context) {
        lambdaRefs.continuation?.invoke()
    }.let {
        lambdaRefs.onSuccess?.invoke(it)
    }
}
