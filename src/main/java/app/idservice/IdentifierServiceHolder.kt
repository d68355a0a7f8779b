package app.idservice

import android.content.Context
import android.util.Log
import java.lang.reflect.Method

/**
 * The phone maker's id service, looked up once by reflection. Where the system has none, all three
 * stay null.
 */
object IdentifierServiceHolder {
    @JvmField
    var supported: Boolean? = null
    @JvmField
    var service: Any? = null
    @JvmField
    var method: Method? = null

    init {
        try {
            val serviceClass = Class.forName("com.android.id.impl.IdProviderImpl")
            service = serviceClass.newInstance()
            method = serviceClass.getMethod("getOAID", Context::class.java)
            supported = true
        } catch (e: Exception) {
            Log.e("IdentifierManager", "reflect exception!", e)
        }
    }
}
