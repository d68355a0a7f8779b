package app.picker

/**
 * Asked before an item is added to the selection; true stops the selection.
 */
fun interface MediaInterceptor {
    fun intercept(): Boolean
}
