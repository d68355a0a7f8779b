/*
 * Base for actions identified by their creation time in milliseconds. Two are equal only if they
 * are the same subclass with the same createdAt, and hashCode uses that timestamp.
 */
package app.model

sealed class ProductAction {
    val createdAt = System.currentTimeMillis()

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ProductAction
        if (createdAt != other.createdAt) return false
        return true
    }

    final override fun hashCode(): Int {
        return createdAt.hashCode()
    }
}
