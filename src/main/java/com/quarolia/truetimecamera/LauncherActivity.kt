/*
 * Runs the app's launch screen: on Android 12 and later it holds the system splash while
 * splashActive is true, then fades it out. For pro users it starts the launch flow at once; for
 * everyone else it first shows a privacy dialog that cannot be dismissed and whose agree button
 * leads back into the launch flow through onAgreed. The launch flow starts the SDKs and syncs the
 * user for up to five seconds, then opens HomeActivity and finishes this screen.
 */
package com.quarolia.truetimecamera

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.inject.DialogConfirmClickListener
import app.inject.initPaySdk
import app.inject.UserAgreementSpan
import app.inject.UserPolicySpan
import app.pay.dialog.LooperHelper
import app.pay.dialog.SecureDialog
import app.pay.subscribe.SubscribePricing
import app.prefs.PreferenceStore
import app.report.ReportManager
import app.subscribe.RouterClickListener
import app.ui.binding.PrivacyDialogBinding
import app.ui.binding.SimpleRootBinding
import app.util2.AppHelpers
import com.quarolia.truetimecamera.home.HomeActivity
import com.umeng.message.PushAgent
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicBoolean

class LauncherActivity : BaseActivity() {
    companion object {
        @JvmField
        val HOME_REQUEST = 0
    }

    /**
     * Read by the splash screen's keep-on-screen condition; the system splash stays up while this
     * is true, so it must turn false before the privacy dialog can be seen.
     */
    val splashActive = AtomicBoolean(true)
    override fun createContentView(): View {
        val root = layoutInflater.inflate(R.layout.activity_launcher, null) as ConstraintLayout
        // The inflated root is passed to the binding as both arguments, and that same view is
        // returned as the content.
        return SimpleRootBinding(root, root).root
    }

    override fun initView() {
        val dpi = this.resources.displayMetrics.densityDpi
        try {
            val clazz = Bitmap::class.java
            // Looks up Bitmap.setDefaultDensity by reflection to set the bitmap default density to
            // the screen's densityDpi; any failure is printed and ignored, so launch continues.
            val method = clazz.getDeclaredMethod("setDefaultDensity", Integer.TYPE)
            method.setAccessible(true)
            method.invoke(null, dpi)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val preferenceStore =
            PreferenceStore.holder.getInstance(this)
        // A null store compares as not true, so it takes the dialog branch just as a non-pro user
        // would.
        if (preferenceStore?.isPro == true) {
            startLaunchFlow()
        } else {
            // Clears the splash flag before the dialog is built so the dialog shows instead of
            // staying behind the splash.
            splashActive.compareAndSet(true, false)
            val dialog = SecureDialog(this)
            val dialogBinding = PrivacyDialogBinding.inflate(
                LayoutInflater.from(this),
                null,
                false
            )

            val appName = getString(R.string.mzsyxj_app_a_n)
            val privacyPolicy = getString(R.string.mzsyxj_app_w_p_p_u)
            val termsOfService = getString(R.string.mzsyxj_app_w_u_a_u)
            // 使用字符串模板填充占位符
            val message =
                getString(R.string.dialog_privacy_message, appName, privacyPolicy, termsOfService)
            // The short message view uses a different string resource than the clickable content
            // built below; only the content gets links.
            dialogBinding.privacyDialogMessage.text = getString(
                R.string.privacy_tips_fix,
                privacyPolicy,
                termsOfService
            )
            // Each span covers the first place its link text appears in message; for example, with
            // the privacy text at index 10 and 6 characters long, the span runs from 10 to 16, end
            // exclusive.
            val privacyIndex = message.indexOf(privacyPolicy)
            val termsIndex = message.indexOf(termsOfService)
            val start1 = privacyIndex
            val end1 = privacyIndex + privacyPolicy.length
            val start2 = termsIndex
            val end2 = termsIndex + termsOfService.length

            // 设置可点击的 Spannable（链接文字）
            val spannableString =
                SpannableString(message)
            val span1 = UserPolicySpan(this)
            spannableString.setSpan(span1, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val span2 = UserAgreementSpan(this)
            spannableString.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            dialogBinding.privacyDialogContent.text = spannableString
            // LinkMovementMethod is what makes the clickable spans respond to taps.
            dialogBinding.privacyDialogContent.movementMethod = LinkMovementMethod.getInstance()
            dialogBinding.privacyDialogAgree.setOnClickListener(
                DialogConfirmClickListener(
                    this,
                    dialog
                )
            )
            dialogBinding.privacyDialogReject.setOnClickListener(
                RouterClickListener(
                    3,
                    this
                )
            )
            dialog.container!!.addView(dialogBinding.root)
            // The dialog cannot be closed by back or by tapping outside, so the only exits are the
            // agree and reject buttons.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /** The privacy dialog's agree button (DialogConfirmClickListener): consent is stored, go on. */
    fun onAgreed() {
        startLaunchFlow()
    }

    /**
     * 启动App的逻辑
     */
    fun startLaunchFlow() {
        // SDK setup runs here, after consent or for pro users, and never before the dialog is
        // answered.
        AppInitializer(App.application).initSdks()
        //从启动App到进入APP，所耗时时长
        val startHomeTime = System.currentTimeMillis()
        // startHome is handed over as onFinally and the onError handler does nothing, so reaching
        // Home does not depend on the user sync succeeding.
        AppHelpers.launchSafe(
            lifecycleScope,
            onError = { _ ->
                // fetchUserAndSku异常
            },
            onFinally = {
                startHome(startHomeTime)
            },
            block = {
                withTimeoutOrNull(5000L) { // 最多等 5 秒
                    checkUserStatus(this@LauncherActivity)
                } ?: run {
                    // 开屏任务加载超时，自动跳转首页兜底
                }
            }
        )
    }

    /**
     * 启动Home界面
     */
    private fun startHome(time: Long) {
        val msg = "startHome()进入App，耗时 = ${System.currentTimeMillis() - time}"
        // Stops a late completion from opening Home after this activity is already finishing or
        // destroyed.
        val issFinishing = isDestroyed || isFinishing
        if (issFinishing) {
            return
        }
        // 通知各个SDK
        ReportManager.appContext?.applicationContext?.let { appContext ->
            for (reporter in ReportManager.getListeners()) {
                // Each registered reporter gets the application context; null entries in the list
                // are skipped.
                reporter?.onAppStart(appContext)
            }
        }
        ReportManager.report("start")
        // 友盟统计
        PushAgent.getInstance(this).onAppStart()
        // Drops any messages or callbacks posted to this handler with that token.
        LooperHelper.handler.removeCallbacksAndMessages("delayed_launch_main_token")
        startActivity(Intent(this, HomeActivity::class.java))
        // Sets this screen's custom enter and exit transition; it is called right after
        // startActivity and before finish.
        this@LauncherActivity.overridePendingTransition(
            R.anim.transition_activity_enter,
            R.anim.transition_activity_exit
        )
        this@LauncherActivity.finish()
    }

    suspend fun checkUserStatus(activity: LauncherActivity) {
        val user = SubscribePricing.instance.syncUser(null)
        // A user sync that returns null, or a VIP user, skips the payment SDK setup.
        if (user == null || user.isVip) return
        // supervisorScope waits for the children that initPaySdk starts, and a failure in one
        // child does not cancel the others.
        supervisorScope { initPaySdk(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //启动页的适配，Android 12（API 31）以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // installSplashScreen is called before super.onCreate, and only on API 31 and later.
            val splashScreen = installSplashScreen()
            splashScreen.setKeepOnScreenCondition { splashActive.get() }
            // Fades and shrinks the splash icon to zero over 300 ms with an overshoot curve, then
            // SplashViewRemover removes the splash view.
            splashScreen.setOnExitAnimationListener { viewProvider: SplashScreenViewProvider ->
                ObjectAnimator.ofPropertyValuesHolder(
                    viewProvider.iconView,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)
                ).apply {
                    interpolator = OvershootInterpolator()
                    duration = 300L
                    addListener(SplashViewRemover(viewProvider))
                }.start()
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * 启动页动画结束时移除启动页视图
     */
    class SplashViewRemover(private val viewProvider: SplashScreenViewProvider) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * The splash view is removed only when the animation ends; cancel and repeat do nothing.
         */
        override fun onAnimationEnd(animation: Animator) {
            viewProvider.remove()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
