/*
 * Emits start, start-1, down to 0, waiting one second before each emit; start 3 gives four emits
 * over four seconds, and a negative start emits nothing.
 */
package phonelogin.ui

import kotlinx.coroutines.delay
import app.flow.CoroutineScopeEvent

class CountdownFlow(private val start: Int) {
    suspend fun collect(collector: CoroutineScopeEvent) {
        val range = start downTo 0
        for (i in range) {
            delay(1000L)
            collector.emit(i)
        }
    }
}
