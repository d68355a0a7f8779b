/*
 * Logging options; by default logging is on with a fixed tag.
 */
package app.params

data class LogParams(
    val useDefaultLog: Boolean = true,
    val tag: String = "OkHttpClientHelper"
)
