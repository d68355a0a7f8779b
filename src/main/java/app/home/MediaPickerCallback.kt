/*
 * Receives media picker results and opens ImageCropActivity for the first picked image, passing
 * its uri under the "extra_uri" key.
 */
package app.home

import android.content.Intent
import com.media.picker.bean.ImageMedia
import com.quarolia.truetimecamera.crop.ImageCropActivity
import com.quarolia.truetimecamera.home.HomeActivity
import app.picker.ResultCallback
import java.util.ArrayList

internal class MediaPickerCallback(private val activity: HomeActivity) : ResultCallback {

    override fun onResult(imageMedias: ArrayList<ImageMedia>) {
        val s = "callBack " + imageMedias.firstOrNull()?.uri
        if (imageMedias.isNotEmpty()) {
            // Only the first item is used; an empty list or a null uri starts nothing.
            imageMedias[0].uri?.let {
                val intent = Intent(activity, ImageCropActivity::class.java)
                intent.putExtra("extra_uri", it)
                activity.startActivity(intent)
            }
        }
    }
}
