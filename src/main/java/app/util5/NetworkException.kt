/*
 * Unchecked exception whose message is passed unchanged to RuntimeException.
 */
package app.util5

data class NetworkException(override val message: String) : RuntimeException(message)
