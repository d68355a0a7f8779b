/*
 * Each time the popup this listens to is dismissed, it plays the rotate-out animation on the
 * activity's arrow icon.
 */
package app.picker.ui

import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import com.media.picker.R
import com.media.picker.ui.MediaPickerActivity

class PopupDismissListener(
    private val activity: MediaPickerActivity
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val animation = AnimationUtils.loadAnimation(
            activity,
            R.anim.anim_rotate_out_180
        )
        activity.viewBinding.ivArrow.startAnimation(animation)
    }
}
