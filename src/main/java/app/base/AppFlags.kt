package app.base

/**
 * App-wide switches. allowScreenshot lifts FLAG_SECURE from the app's dialogs; DEBUG_LOG turns on
 * the network log.
 */
object AppFlags {
    var allowScreenshot = false
    var DEBUG_LOG = false
}
