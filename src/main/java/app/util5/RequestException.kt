/*
 * Unchecked exception carrying a required message, also handed to RuntimeException.
 */
package app.util5

data class RequestException(override val message: String) : RuntimeException(message)
