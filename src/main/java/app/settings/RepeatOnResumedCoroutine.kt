/*
 * Each time the owner reaches the resumed state, consumes the fragment's pending-login flag: a
 * toast appears if the user is now logged in, and the flag is cleared either way, so a login
 * attempt is reported at most once.
 */
package app.settings

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.vendor.FeatureFlags

internal suspend fun RepeatOnResumedCoroutine(
    owner: LifecycleOwner,
    fragment: SettingFragment
) {
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // Report a pending login once the screen is resumed
        if (fragment.loginPending) {
            if (FeatureFlags.isLoggedIn) {
                Toast.makeText(fragment.requireContext(), 2132017306, Toast.LENGTH_SHORT)
                    .show()
            }
            fragment.loginPending = false
        }
    }
}
