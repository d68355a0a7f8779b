/*
 * Acts as an activity result callback and a window insets listener, with behavior chosen by the
 * type and target given at construction. For type 0, a successful login result tells the
 * subscription dialog's callback and resumes the purchase it stored before login. Any other type
 * reads the shot settings returned to the home screen, saves them and applies them. The insets
 * callback does not look at the type and always treats the target as a View.
 */
package app.subscribe.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.base.subscribe.UserManager
import com.base.subscribe.dialog.BaseSubDialog
import com.quarolia.truetimecamera.home.HomeActivity

/**
 * Shared activity result and window insets callback.
 * type 0 = BaseSubDialog login result, any other type = HomeActivity shot settings result.
 * Window insets set the target view's height to the top system window inset.
 */
class DispatchingCallback(private val type: Int, private val target: Any) : ActivityResultCallback<Any?>, OnApplyWindowInsetsListener {
    /**
     * The value is cast to ActivityResult, so the callback must be registered with a contract that
     * produces one.
     */
    override fun onActivityResult(value: Any?) {
        when (type) {
            0 -> {
                val dialog = target as BaseSubDialog
                val result = value as ActivityResult
                // Only RESULT_OK acts. A cancelled login leaves the pending product in place.
                if (result.resultCode == Activity.RESULT_OK) {
                    dialog.subDialogCallback?.loginSuccess(UserManager.getLocalUserInfo())
                    // The product and pay type saved before login are used to start payment right
                    // away.
                    dialog.pendingProduct?.let { dialog.doPay(it, dialog.pendingPayType) }
                }
            }

            else -> {
                val activity = target as HomeActivity
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { data ->
                        val pictureCount = data.getIntExtra("pictures_count", 10)
                        // Missing extras fall back to 10 pictures, column/row 0 and head type 0.
                        val columnRow = data.getIntExtra("column_row", 0)
                        val headType = data.getIntExtra("head_type", 0)
                        // Each value is saved under its settings key before being applied, so the
                        // stored settings match what the screen shows.
                        activity.settings.let { it.putInt2(it.keyPicturesCount, pictureCount) }
                        activity.settings.let { it.putInt2(it.keyColumnRow, columnRow) }
                        activity.settings.let { it.putInt2(it.keyHeadType, headType) }
                        activity.applyShotSettings(pictureCount, columnRow, headType)
                    }
                }
            }
        }
    }

    /**
     * The target must be a View whose layout params are MarginLayoutParams. Its height becomes the
     * top inset, so a 24px status bar gives a height of 24.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val targetView = target as View
        targetView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            height = insets.systemWindowInsetTop
        }
        // The insets are returned unconsumed, so other views still receive them.
        return insets
    }
}
