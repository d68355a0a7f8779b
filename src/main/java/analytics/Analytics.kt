package analytics

/**
 * The host app's hooks into the message pages: [onFinish] runs when a message detail page opened
 * by message id (from a notification) closes. Unset, nothing runs.
 */
object Analytics {
    var onFinish: (() -> Unit)? = null
}
