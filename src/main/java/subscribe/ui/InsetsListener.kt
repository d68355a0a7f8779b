/*
 * One object serves three callbacks, and what view must be depends on which one fires. Keyboard
 * height changes are forwarded to PlVerifyInputFrag, window insets resize a View, and success
 * results go to HWA with view used as a function. Each cast throws ClassCastException when view is
 * of another type.
 */
package subscribe.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.tools.pay.platform.HWA
import com.huawei.hmf.tasks.OnSuccessListener
import phonelogin.ui.KeyboardHeightListener

class InsetsListener(
    private val view: Any
): OnApplyWindowInsetsListener, KeyboardHeightListener, OnSuccessListener<Any?> {

    override fun onHeightChanged(height: Int) {
        PlVerifyInputFrag.onImeHeightChanged(view as PlVerifyInputFrag, height)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 将视图高度设为状态栏高度
        val target = view as View
        val params = target.layoutParams as ViewGroup.MarginLayoutParams
        params.height = insets.systemWindowInsetTop
        target.layoutParams = params
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        HWA.onEnvReadyResult(view as (IsEnvReadyResult) -> Unit, result as IsEnvReadyResult)
    }
}
