/*
 * Stores each received tag in the shared ref, overwriting any earlier value.
 */
package app.model

import kotlin.jvm.internal.Ref

class TagSetter(private val tagRef: Ref.ObjectRef<String>) : Function1<String, Unit> {
    override fun invoke(tag: String) {
        tagRef.element = tag
    }
}
