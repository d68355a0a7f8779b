package homebase

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.quarolia.truetimecamera.home.HomeActivity

/**
 * The template picker's result: the home overlay switches to the picked template. Backing out of
 * the picker changes nothing.
 */
class MarkListResultCallback(private val activity: HomeActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val type = result.data?.getIntExtra("watermark_type", -1) ?: -1
        if (result.resultCode == Activity.RESULT_OK && type != -1) {
            activity.binding.watermarkSuit.selectWatermarkType(type)
        }
    }
}
