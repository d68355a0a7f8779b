/*
 * Click handler that closes the activity hosting the settings fragment.
 */
package app.settings

import android.view.View

internal class FinishActivityClick(
    private val fragment: SettingFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.requireActivity().finish()
    }
}
