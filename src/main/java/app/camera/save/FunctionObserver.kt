/*
 * Adapts a plain function to a lifecycle Observer and forwards each value to it.
 */
package app.camera.save

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    
    override val functionDelegate: Function<*>
        get() = function
    
    /**
     * Two wrappers of the same function are equal, so removing an observer through a fresh wrapper
     * matches the registered one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
               other is FunctionAdapter &&
               function == other.functionDelegate
    }
    
    override fun hashCode(): Int = function.hashCode()
    
    override fun onChanged(value: Any?) {
        function(value)
    }
}
