/*
 * Calls accelerateLoginPage with 5000 and a fresh listener; the !! throws when authHelper is null.
 */
package phonelogin.ui

import kotlinx.coroutines.CoroutineScope
import app.config.AccelerateLoginListener
import login.onekey.OneKeyLoginManager

internal val accelerateLoginCoroutine: suspend CoroutineScope.() -> Unit = {
    OneKeyLoginManager.authHelper!!.accelerateLoginPage(5000, AccelerateLoginListener())
}
