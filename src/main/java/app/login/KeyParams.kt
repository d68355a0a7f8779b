package app.login

/**
 * Holds a key and the useDebugBaseUrl flag as one immutable value.
 */
data class KeyParams(
    val key: String,
    val useDebugBaseUrl: Boolean
)
