/*
 * An unchecked exception whose message property returns the given text, empty by default.
 */
package app.util5

data class LogoutException(override val message: String = "") : RuntimeException("85")
