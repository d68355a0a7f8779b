package app.photo

/**
 * What the rows of the members tab ask of the tab (TeamSettingsFragment).
 */
interface OptionListener {
    /** Remove this member from the team (owner). */
    fun onDelete(item: TeamItem)

    fun logout()

    /** The new team name from the rename prompt. */
    fun onNameConfirm(name: String)

    /** The owner's button in the header: renew the team VIP. */
    fun onRenameClick()

    /** Leaving the team was confirmed. */
    fun onLeaveConfirm()

    /** The user's new nickname in the team. */
    fun onRename(name: String)
}
