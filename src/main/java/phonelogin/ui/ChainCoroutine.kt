/*
 * Runs the holder's primaryHandler if it is set, and yields null when it is not.
 */
package phonelogin.ui

suspend fun LoginUiHolder.chainCoroutine() = this.primaryHandler?.invoke()
