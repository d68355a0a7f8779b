package locator

import android.content.Context
import app.inject.ComponentTypes

/**
 * Hands out the application's component as the entry point a caller asks for, e.g. BindingHolder
 * for RootApi and TeamApi.
 */
object ServiceLocator {
    fun <T> get(context: Context, entryPoint: Class<T>): T {
        val component = (context.applicationContext as ComponentTypes.ComponentManager).generatedComponent()
        return entryPoint.cast(component)
    }
}
