/*
 * Saves a video under the given name and delivers the resulting Uri. A null name does nothing.
 * hostContext must be a LifecycleOwner and the save must return a Uri, or the casts throw.
 */
package app.camera.save

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util5.saveVideoToAlbumBeforeQ
import com.quarolia.truetimecamera.camera.CameraController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveNameHandler(
    private val controller: CameraController,
    private val callback: (Uri) -> Unit,
) : (String?) -> Unit {
    
    override fun invoke(fileName: String?) {
        fileName?.let { name ->
            (controller.hostContext as LifecycleOwner).lifecycleScope.launch {
                // The save runs on the IO dispatcher. The callback runs back on lifecycleScope's
                // main thread, and a destroyed lifecycle cancels the job.
                val savedUri = withContext(Dispatchers.IO) {
                    controller.hostContext.saveVideoToAlbumBeforeQ(name) as Uri
                }
                callback(savedUri)
            }
        }
    }
}
