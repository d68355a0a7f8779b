package app.helper2

/**
 * What the app hands OkHelper for its requests: the app id, the headers sent with every request
 * (read on each request, so a new token is picked up) and the app name.
 */
interface SdkInitializer {
    val ai: String
    val headers: LinkedHashMap<String, String>
    val appName: String
}
