/*
 * Unchecked exception whose message property defaults to an empty string.
 */
package app.util5

data class NullDataException(override val message: String = "") : RuntimeException("83")
