/*
 * Loading dialog that plays a Lottie animation from assets in an endless loop at 1.4× speed once
 * it is created. Touching outside does not close it, while back still can.
 */
package app.subscribe.ui

import android.content.Context
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.subscribe.R
import app.model.StyledDialog

class LoadingDialog(context: Context, themeResId: Int = R.style.AppDialog) : StyledDialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.loading_dialog_layout)
        val animationView = findViewById<LottieAnimationView>(R.id.upload_lottie_animate)
        animationView.setAnimation("lottie_tts_loading.json")
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.speed = 1.4f
        animationView.playAnimation()
    }
}
