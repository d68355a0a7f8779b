package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The application-wide scope for work that outlives a screen; it is never cancelled.
 */
object AppScope {
    val scope: CoroutineScope = MainScope()
}
