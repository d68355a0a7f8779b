/*
 * Passes a switch's new state, ignoring its position, to the fragment's notification permission
 * check.
 */
package app.settings

internal class SwitchChangeLambda(
    private val fragment: SettingFragment
) : (Int, Boolean) -> Unit {
    override fun invoke(position: Int, checked: Boolean) {
        fragment.checkNotificationPermission(checked)
    }
}
