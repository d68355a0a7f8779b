/*
 * Shows the count badge only for positive counts; skipped while the fragment binding is null.
 */
package app.settings

import android.view.View

internal class UpdateVisibilityLambda(
    private val fragment: SettingFragment
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        fragment.binding?.countBadge?.apply {
            visibility = if (count <= 0) View.GONE else View.VISIBLE
        }
    }
}
