package homebase

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.quarolia.truetimecamera.home.HomeActivity

/** The watermark list's result: the picked style becomes the home watermark. */
class MarkListResultCallback(private val activity: HomeActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data ?: return
        if (result.resultCode == Activity.RESULT_OK && data.hasExtra("watermark_type")) {
            activity.binding.watermarkSuit.selectWatermarkType(data.getIntExtra("watermark_type", 0))
        }
    }
}
