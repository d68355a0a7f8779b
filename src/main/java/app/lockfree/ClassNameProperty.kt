/*
 * Bound property reference whose value is the simple name of the receiver's runtime class.
 */
package app.lockfree

import app.coroutines.DebugUtils
import kotlin.jvm.internal.PropertyReference0Impl

class ClassNameProperty(receiver: Any) : PropertyReference0Impl(receiver, DebugUtils::class.java, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1) {
  override fun get(): Any? {
    return receiver.javaClass.simpleName
  }

}
