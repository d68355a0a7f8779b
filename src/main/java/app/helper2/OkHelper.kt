package app.helper2

import android.app.Application
import app.params.Params

object OkHelper {
    var inited: Boolean = false
    lateinit var application: Application
    lateinit var params: Params

    var listener: SdkInitializer? = null

    /**
     * The native library is not part of this build: its interceptor is stood in for by
     * app.config.BaseConfig (stubs/), which sends requests as plain JSON. A missing library is
     * passed over.
     */
    init {
        try {
            System.loadLibrary("okhelper")
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    /**
     * Called once at start, before the first request through RetrofitProvider.
     */
    fun init(application: Application, params: Params, listener: SdkInitializer?) {
        this.application = application
        this.params = params
        this.listener = listener
        inited = true
    }
}
