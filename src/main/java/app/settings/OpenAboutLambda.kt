/*
 * Item callback that opens the about screen, skipped when the fragment has no activity attached.
 */
package app.settings

import android.content.Intent
import com.quarolia.truetimecamera.AboutActivity

internal class OpenAboutLambda(
    private val fragment: SettingFragment
) : (Int, TextItem) -> Unit {
    override fun invoke(position: Int, item: TextItem) {
        fragment.activity?.let {
            it.startActivity(Intent(it, AboutActivity::class.java))
        }
    }
}
