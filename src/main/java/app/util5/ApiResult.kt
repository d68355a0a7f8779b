/*
 * Models a request outcome. Success carries data, Initial may carry data, and Failure carries only
 * an error, so the other base field stays null.
 */
package app.util5

sealed class ApiResult<out T>(open val data: T? = null, open val error: Throwable? = null) {

    data class Success<out T>(override val data: T) : ApiResult<T>(data = data)

    data class Initial<out T>(override val data: T? = null) : ApiResult<T>(data = data)

    class Failure<out T>(override val error: Throwable) : ApiResult<T>(error = error)
}
