/*
 * A mutable holder for a suspend block and its success and failure callbacks, all null until set.
 */
package app.model

class LambdaRefs {
    var continuation: (suspend () -> Any?)? = null
    var onSuccess: ((Any?) -> Unit)? = null
    var onFailure: ((Throwable) -> Unit)? = null
}
