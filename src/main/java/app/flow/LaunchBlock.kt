package app.flow

import app.model.LambdaRefs
import app.util4.AppUtils
import kotlin.coroutines.CoroutineContext

/**
 * A null continuation makes the block's value null. onSuccess is skipped when it is null itself.
 */
suspend fun launchBlock(context: CoroutineContext, lambdaRefs: LambdaRefs){
    AppUtils.withContext(context) {
        lambdaRefs.continuation?.invoke()
    }.let {
        lambdaRefs.onSuccess?.invoke(it)
    }
}
