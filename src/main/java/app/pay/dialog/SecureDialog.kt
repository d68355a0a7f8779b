/*
 * A dialog in the CustomDialog style that marks its window secure unless AppFlags.allowScreenshot
 * is set, inflates app_dialog and exposes ai_container as container. show() will not show over a
 * finishing or destroyed Activity, and it ignores an invalid window token.
 */
package app.pay.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.view.WindowManager
import app.base.AppFlags
import com.product.base.R

class SecureDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    val container: ViewGroup

    init {
        if (!AppFlags.allowScreenshot) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        setContentView(R.layout.app_dialog)
        container = findViewById(R.id.ai_container)
    }

    override fun show() {
        var ctx = context
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper.
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        if (ctx is Activity) {
            if (ctx.isFinishing || ctx.isDestroyed) return
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // 忽略 token 无效的异常
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
