/*
 * A permission list with grant and deny callbacks. Equality and hashing look only at the list, so
 * two requests that differ only in their callbacks count as equal.
 */
package app.permission

data class PermissionRequest(
    val permissions: List<String>,
    val onGrant: () -> Unit = {},
    val onDeny: () -> Unit = {}
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is PermissionRequest) {
            return false
        }
        return permissions == other.permissions
    }

    override fun hashCode(): Int {
        return permissions.hashCode()
    }
}
