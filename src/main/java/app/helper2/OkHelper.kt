package app.helper2

import android.app.Application
import app.params.Params

object OkHelper {
    var inited: Boolean = false
    lateinit var application: Application
    lateinit var params: Params

    var listener: OkListener? = null

    /**
     * This runs on first access to OkHelper and throws UnsatisfiedLinkError if the library is
     * missing.
     */
    init {
        System.loadLibrary("okhelper")
    }
}
