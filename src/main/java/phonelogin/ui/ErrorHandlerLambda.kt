/*
 * Error handler that ignores the event and throwable and just runs block.
 */
package phonelogin.ui

class ErrorHandlerLambda(private val block: () -> Any?) : suspend (CoroutineScopeEvent, Throwable) -> Unit {
    override suspend fun invoke(event: CoroutineScopeEvent, error: Throwable) {
        block()
    }
}
