package app.camera.save

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util5.SaveVideoToAlbumCoroutine
import com.quarolia.truetimecamera.camera.CameraController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes a file name, saves the video to the album off the main thread on the host's lifecycle
 * scope, then reports the saved Uri.
 */
class SaveNameHandler(
    private val controller: CameraController,
    private val callback: (Uri) -> Unit,
) : (String?) -> Unit {
    
    override fun invoke(fileName: String?) {
        // A null name does nothing. hostContext must be a LifecycleOwner, or the cast throws.
        fileName?.let { name ->
            (controller.hostContext as LifecycleOwner).lifecycleScope.launch {
                @Suppress("UNCHECKED_CAST")
                val savedUri = withContext(
                    Dispatchers.IO,
                    SaveVideoToAlbumCoroutine(controller.hostContext, name, null) as suspend CoroutineScope.() -> Uri
                )
                // Runs on the lifecycle scope's main dispatcher after the IO save. It is skipped
                // if the scope is cancelled first.
                callback(savedUri)
            }
        }
    }
}
