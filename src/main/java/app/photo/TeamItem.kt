/*
 * Plain team record; only name can change after construction.
 */
package app.photo

class TeamItem(
    val id: Long,
    var name: String,
    val isOwner: Boolean,
    val headerUrl: String,
    val showBadge: Boolean
)
