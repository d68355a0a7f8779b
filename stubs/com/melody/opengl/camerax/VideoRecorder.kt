// Stand-in for the in-house GL camera library's video recorder (com.melody.opengl.camerax), which
// can't be had. From the tick that sees isRecording raised it writes the renderer's frames as a
// plain Motion-JPEG stream (the frames' JPEGs one after another) to outputPath and keeps the elapsed
// time in duration ("mm:ss"); on the tick that sees it cleared it closes the file and runs
// onStopListener on the main thread. Members: those the app calls.
package com.melody.opengl.camerax

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.FileOutputStream
import java.io.OutputStream

class VideoRecorder {
    @Volatile var outputPath: String? = null
    @Volatile var isRecording = false
    @Volatile var onStopListener: (() -> Any?)? = null
    val duration = MutableStateFlow("")

    @Volatile private var out: OutputStream? = null
    private var startedAt = 0L

    /** True from the clearing of isRecording until the file is closed. */
    val isStopping: Boolean get() = !isRecording && out != null

    internal fun writeFrame(frame: Bitmap) {
        val stream = out ?: FileOutputStream(outputPath!!).also {
            out = it
            startedAt = System.currentTimeMillis()
        }
        frame.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        val seconds = (System.currentTimeMillis() - startedAt) / 1000
        duration.value = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    /** Closes the file; false when none was open. */
    internal fun finish(): Boolean {
        val stream = out ?: return false
        stream.close()
        out = null
        return true
    }
}
