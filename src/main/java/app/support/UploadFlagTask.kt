package app.support

import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope

/**
 * The server call of "clear purchase" in Settings, run with withContext(Dispatchers.IO, ...):
 * clears the user's VIP purchase on the pay server; true when the server accepted it. The
 * argument is the unused continuation slot of the decompiled lambda.
 */
class UploadFlagTask(private val completion: Any?) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = PaySdk.clearVip()
}
