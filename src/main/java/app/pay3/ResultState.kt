/*
 * Holds a call's body, state and failure code; empty() sets state to -1 instead of the default 1.
 */
package app.pay3

data class ResultState<T>(
    val body: T? = null,
    val state: Int = 1,
    val failCode: Int = -1,
    val exception: Exception? = null
) {
    companion object {
        fun <T> empty(): ResultState<T> {
            return ResultState<T>(
                state = -1,
                failCode = -1
            )
        }
    }
}
