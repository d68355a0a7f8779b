/*
 * Handles a failure by logging only its message under the dialog-manager tag.
 */
package subscribe.finish

suspend fun SubFinishErrorHandler(error: Throwable) {
    SubLogs.i(subTag = "SubFinishDialogManager") { "SubFinishErrorHandler ${error.message}" }
}
