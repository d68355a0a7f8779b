package app.log

/** Log helpers of the app's own classes. */
object LogUtils {
    /** The tag a class logs under: its simple name. */
    fun subTag(obj: Any): String = obj.javaClass.simpleName
}
