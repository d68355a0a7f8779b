/*
 * Title and message that describe the denied permissions, shown to the user.
 */
package app.permission

data class PermissionExtInfo(
    val title: String,
    val message: String
)
