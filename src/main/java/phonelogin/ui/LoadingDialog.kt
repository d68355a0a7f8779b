/*
 * Loading dialog with a Lottie animation that does not show or dismiss once its activity is
 * finishing or destroyed. A BadTokenException from a window that is already gone is swallowed in
 * both show and dismiss.
 */
package phonelogin.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.callaren.phonelogin.R

//加载动画
internal class LoadingDialog(context: FragmentActivity) : Dialog(context, R.style.pl_customDialog) {
    private var animationView: LottieAnimationView? = null
    private val hostActivity: Activity = context
    override fun show() {
        hostActivity.let {
            if (it is Activity && (it.isFinishing || it.isDestroyed)) return
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }


    override fun dismiss() {
        context.let {
            if (it is Activity && (it.isFinishing || it.isDestroyed)) return
        }
        try {
            // animationView is only set in onCreate, so before the first show it is null and this
            // step is skipped.
            animationView?.cancelAnimation()
            super.dismiss()
        } catch (e: WindowManager.BadTokenException) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only blocks closing by outside taps; the cancelable setting is left unchanged.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.pl_loading_dialog_layout)
        animationView = findViewById<LottieAnimationView>(R.id.upload_lottie_animate)
    }
}
