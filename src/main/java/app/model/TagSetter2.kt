/*
 * A callback that stores each received tag in the shared reference, replacing the previous one.
 */
package app.model

import kotlin.jvm.internal.Ref

class TagSetter2(private val tagRef: Ref.ObjectRef<String>) : (String) -> Unit {
    override fun invoke(tag: String) {
        tagRef.element = tag
    }
}
