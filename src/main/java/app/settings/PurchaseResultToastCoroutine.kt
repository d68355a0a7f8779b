/*
 * Suspends while UploadFlagTask runs on the IO dispatcher, then toasts a string resource for the
 * result; only success refreshes the user.
 */
package app.settings

import android.widget.Toast
import app.support.UploadFlagTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程执行请求，并根据结果提示；成功时刷新用户状态。
 */
internal suspend fun SettingFragment.showPurchaseResultToast() {
    val cleared: Boolean = withContext(Dispatchers.IO, UploadFlagTask(null))
    if (cleared) {
        // requireContext throws if the fragment detached meanwhile.
        Toast.makeText(requireContext(), 2132017307, Toast.LENGTH_SHORT).show()
        refreshUser()
    } else {
        Toast.makeText(requireContext(), 2132017299, Toast.LENGTH_SHORT).show()
    }
}
