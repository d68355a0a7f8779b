/*
 * Item callback that shows an activity dialog over the fragment's activity, skipped when none is
 * attached.
 */
package app.settings

import app.dialog.ActivityDialog

internal class ShowInfoDialogLambda(
    private val fragment: SettingFragment
) : (Int, TextItem) -> Unit {
    override fun invoke(position: Int, item: TextItem) {
        val fragment = fragment
        fragment.activity?.let { activity ->
            ActivityDialog(activity).show()
        }
    }
}
