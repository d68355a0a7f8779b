/*
 * Shows the phone login screen in one of two layouts, chosen by PhoneLoginHelper.mNoSmsLogin, and
 * slides its content panel up on entry and down before closing. onCreate makes the status bar
 * transparent and draws under it, adds the activity to SharedCallbacks.sharedItems, then sets the
 * chosen layout and runs its init. Each init tints the mask from the open type extra, adds a
 * TYPE_EXTRA default to the navigation graph and posts the entry slide. finish and onListener both
 * go through the exit slide, and onDestroy removes the activity from the shared list.
 */
package com.callaren.phonelogin.page

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import app.model.PhoneLoginUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener
import phonelogin.ui.AnimatorCallbackListener
import phonelogin.ui.AnimatorEndListener
import phonelogin.ui.LogHelper
import phonelogin.ui.NoSmsLayoutInflater
import phonelogin.ui.NoteLoginInflater
import phonelogin.ui.SharedCallbacks

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener, Bean {
    /**
     * Lazy, so only the layout set in onCreate is inflated; the other stays unbuilt unless
     * something reads it.
     */
    private val normalBinding by lazy(NoteLoginInflater(this))
    private val oneLoginBinding by lazy(NoSmsLayoutInflater(this))

    companion object {
        // Read as a Boolean (false when absent) and copied into the nav graph default Bundle in
        // the normal layout only.
        const val STATE_EXTRA = "is_show_ali_login"
        const val TYPE_EXTRA = "type_extra"
        // String extra; "one_login_open" makes the mask transparent, and a missing value falls
        // back to "dire_open".
        const val STATE_EXTRA_OPEN_TYPE = "open_type"
    }

    private fun animateInNormal() {

        with(normalBinding) {
            // Offsetting by the panel's own height puts it just below its resting place, so
            // animating to 0 slides it up over 200 ms.
            contentPanel.translationY = contentPanel.height.toFloat()
            contentPanel.alpha = 1F
            contentPanel.animate()?.translationY(0f)?.setDuration(200)?.start()

        }

    }
    private fun initNormalLogin() {
        //需要控制登录方式的显示 通过intent参数实现
        val showAliLogin = intent.getBooleanExtra(STATE_EXTRA, false)
        //需要回调openType
        val openType = (intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open")
        LogHelper.d("PhoneLoginHelper", "openType:$openType")
        // Only the normal layout reports the page as shown, passing the resolved open type.
        PhoneLoginHelper.mPlCallback?.onLoginPageShow(openType)

        with(normalBinding) {
            // For example, "one_login_open" gives a transparent mask, while "dire_open" or any
            // other value gives color_b3000000.
            maskView.setBackgroundColor(
                if (openType == "one_login_open") Color.TRANSPARENT
                else ContextCompat.getColor(this@PlNoteLoginActivity, R.color.color_b3000000)
            )
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.graph
        val argument = NavArgument.Builder()
            .setDefaultValue(Bundle().also {
                it.putBoolean(STATE_EXTRA, showAliLogin)
            })
            .build()
        // Destinations can then read the Bundle as the default value of TYPE_EXTRA without it
        // being passed on each navigation.
        navGraph.addArgument(TYPE_EXTRA, argument)

        // Posting waits until the panel is laid out; before that, height is 0 and the panel would
        // not move.
        normalBinding.contentPanel.post {
            animateInNormal()
        }
    }

    private fun animateInOneLogin() {

        with(oneLoginBinding) {
            contentPanel.translationY = contentPanel.height.toFloat()
            contentPanel.alpha = 1F
            contentPanel.animate()?.translationY(0f)?.setDuration(200)?.start()

        }

    }

    /**
     * Works like initNormalLogin but fires no page-shown callback and gives TYPE_EXTRA an empty
     * Bundle.
     */
    private fun initOneLogin() {

        val openType = (intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open")
        LogHelper.d("PhoneLoginHelper", "openType:$openType")

        with(oneLoginBinding){
            maskView.setBackgroundColor(
                if (openType == "one_login_open") Color.TRANSPARENT
                else ContextCompat.getColor(this@PlNoteLoginActivity, R.color.color_b3000000)
            )
        }


        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.graph
        val argument = NavArgument.Builder()
            .setDefaultValue(Bundle())
            .build()
        navGraph.addArgument(TYPE_EXTRA, argument)

        oneLoginBinding.contentPanel.post {
            animateInOneLogin()
        }
    }

    override fun finish() {
        // 退出动画结束后才真正关闭页面
        val finisher: () -> Unit = { super.finish() }
        // The flag is read again here, so the panel that slides away belongs to the layout from
        // onCreate only while the flag is unchanged.
        if (PhoneLoginHelper.mNoSmsLogin) {
            oneLoginBinding.contentPanel.animate()
                ?.translationY(oneLoginBinding.contentPanel.height.toFloat())
                ?.setListener(AnimatorEndListener(finisher))
                ?.setDuration(200)?.start()
        } else {
            normalBinding.contentPanel.animate()
                ?.translationY(normalBinding.contentPanel.height.toFloat())
                ?.setListener(AnimatorCallbackListener(finisher))
                ?.setDuration(200)?.start()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns off the window transition so the panel slide is the only visible motion.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val window = window
        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 2. 设置状态栏支持绘制背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 3. 设置视图布局延伸到状态栏区域，状态栏使用深色图标
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)


        // 5. 设置状态栏背景为透明
        window.statusBarColor = Color.TRANSPARENT
        // The contains check keeps the activity from being added twice.
        val register = SharedCallbacks.sharedItems.contains(this)
        LogHelper.d("PhoneLoginHelper", "register:$register")
        if (!register) SharedCallbacks.sharedItems.add(this)

        //根据 noSmsLogin 注入布局视图
        if (PhoneLoginHelper.mNoSmsLogin) {
            setContentView(oneLoginBinding.root)
            initOneLogin()
        } else {
            setContentView(normalBinding.root)
            initNormalLogin()
        }
    }

    override fun onDestroy() {
        PhoneLoginUtils.removeKeyboardListener(window)
        val register = SharedCallbacks.sharedItems.contains(this)
        LogHelper.d("PhoneLoginHelper", "unRegister:$register")
        // Removal runs before super.onDestroy so the shared list no longer holds this finished
        // activity.
        if (register) SharedCallbacks.sharedItems.remove(this)
        super.onDestroy()
    }

    override fun onListener() {
        // Callers reach the animated finish rather than an immediate close.
        finish()
    }

}
