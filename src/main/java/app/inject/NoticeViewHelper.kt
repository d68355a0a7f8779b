/*
 * Adds a five-second auto-close countdown to two login activities. Before such an activity is
 * created, and only when the flag pair's first value is true, a NoticeOrPopupRunnable is posted to
 * its content frame. NoticeViewBinder writes the remaining seconds into a TextView and finishes
 * the activity when time runs out. NoticeAttachListener starts that timer when its view attaches
 * and cancels it on detach. NoticeWindowCallback cancels the same timer and hides the label on any
 * touch down or move, so user activity stops the auto-close.
 */
package app.inject

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.CountDownTimer
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.common.AppResources
import app.vendor.FeatureFlags
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.quarolia.truetimecamera.R

/**
 * Registered as an activity lifecycle callback. It only acts on the two login activities, and only
 * when the first value of FeatureFlags.bindLoginAndAutoDismiss is true.
 */
class NoticeViewHelper : Application.ActivityLifecycleCallbacks {
    /**
     * Wraps an existing Window.Callback and forwards each overridden call to it with the same
     * arguments and result. Only dispatchTouchEvent adds behaviour. Window.Callback methods not
     * overridden here use the interface defaults rather than the wrapped callback.
     */
    class NoticeWindowCallback(
        private val callback: Window.Callback,
        private val timer: NoticeViewBinder,
        private val textView: TextView,
    ) : Window.Callback {
        override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
            return callback.dispatchGenericMotionEvent(event)
        }

        override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
            return callback.dispatchPopulateAccessibilityEvent(event)
        }

        override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
            return callback.dispatchKeyEvent(event)
        }

        override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
            return callback.dispatchKeyShortcutEvent(event)
        }

        override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
            // Touching or dragging stops the countdown and hides its label
            when (event?.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    timer.cancel()
                    textView.isVisible = false
                }
            }
            // The event is still forwarded after the countdown stops, so the touch reaches the
            // activity as usual. Returning the wrapped result leaves consumption unchanged.
            return callback.dispatchTouchEvent(event)
        }

        override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
            return callback.dispatchTrackballEvent(event)
        }

        override fun onActionModeFinished(mode: ActionMode?) {
            callback.onActionModeFinished(mode)
        }

        override fun onActionModeStarted(mode: ActionMode?) {
            callback.onActionModeStarted(mode)
        }

        override fun onAttachedToWindow() {
            callback.onAttachedToWindow()
        }

        override fun onContentChanged() {
            callback.onContentChanged()
        }

        override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
            return callback.onCreatePanelMenu(featureId, menu)
        }

        override fun onCreatePanelView(featureId: Int): View? {
            return callback.onCreatePanelView(featureId)
        }

        override fun onDetachedFromWindow() {
            callback.onDetachedFromWindow()
        }

        override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
            return callback.onMenuItemSelected(featureId, item)
        }

        override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
            return callback.onMenuOpened(featureId, menu)
        }

        override fun onPanelClosed(featureId: Int, menu: Menu) {
            callback.onPanelClosed(featureId, menu)
        }

        override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
            return callback.onPreparePanel(featureId, view, menu)
        }

        override fun onSearchRequested(): Boolean {
            return callback.onSearchRequested()
        }

        override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
            return callback.onSearchRequested(searchEvent)
        }

        override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
            callback.onWindowAttributesChanged(attrs)
        }

        override fun onWindowFocusChanged(hasFocus: Boolean) {
            callback.onWindowFocusChanged(hasFocus)
        }

        /**
         * The parameter shadows the wrapped callback property, so this.callback is needed to reach
         * the wrapped object instead of the parameter.
         */
        override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
            return this.callback.onWindowStartingActionMode(callback)
        }

        override fun onWindowStartingActionMode(
            callback: ActionMode.Callback?,
            type: Int
        ): ActionMode? {
            return this.callback.onWindowStartingActionMode(callback, type)
        }
    }

    /**
     * Counts down 5000 ms, ticking about once per 1000 ms. A CountDownTimer does nothing until
     * start(), and cancel() stops both the ticks and the final onFinish.
     */
    class NoticeViewBinder(
        private val textView: TextView,
        private val activity: Activity,
    ) : CountDownTimer(5 * 1000, 1000) {
        override fun onFinish() {
            val textView = textView
            // The label is reset to the zero-second text before it is hidden.
            val action =
                AppResources.appContext.resources.getString(R.string.string_action_tips, 0)
            textView.text = action
            textView.isVisible = false
            // Closes the activity when neither a touch nor a detach cancelled the timer first.
            activity.finish()
        }

        /**
         * Integer division truncates the remaining time, so 3400 ms shows 3 and 4999 ms shows 4.
         */
        override fun onTick(millisUntilFinished: Long) {
            val textView = textView
            val action = AppResources.appContext.resources.getString(
                R.string.string_action_tips,
                millisUntilFinished / 1000
            )
            textView.text = action
        }
    }

    /**
     * Ties the countdown to a view's attachment, so the timer runs only while that view is in a
     * window.
     */
    class NoticeAttachListener(
        private val binder: NoticeViewBinder,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            binder.start()
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Cancelling on detach keeps onFinish from finishing the activity after the view has
            // left its window.
            binder.cancel()
        }
    }

    /**
     * Runs before the activity's onCreate. The platform only calls pre-lifecycle callbacks on API
     * 29 and later.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)
        // Only first gates the work. The whole pair is handed on to the runnable.
        val hookFeature = FeatureFlags.bindLoginAndAutoDismiss
        if (hookFeature.first) {
            if (activity is PlNoteLoginActivity || activity is LoginAuthActivity) {
                // Any exception here, such as a missing content frame, is swallowed, and the
                // activity opens unchanged.
                runCatching {
                    val window = activity.window
                    val decorView = window.decorView
                    val frameLayout = decorView.findViewById<FrameLayout>(android.R.id.content)
                    // The content frame is not attached yet, so View.post holds the runnable until
                    // the view attaches. That happens after onCreate has set the layout.
                    frameLayout.post(
                        NoticeOrPopupRunnable(
                            activity,
                            frameLayout,
                            hookFeature
                        )
                    )
                }
            }
        }
    }

    /**
     * The remaining lifecycle events need no handling.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
