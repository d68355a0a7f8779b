// Stand-in for the in-house GL camera library's preview view (com.melody.opengl.camerax), which can't
// be had. It draws no GL: it gives CameraX's Preview a surface provider, and its renderer makes a plain
// frame of the preview's size wherever the app asks for a frame (photo, shot) and writes the
// recorder's frames to the video file the app names. Members: those the app calls.
package com.melody.opengl.camerax

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import app.context.AppHolder
import filtermodel.FilterType
import kotlinx.coroutines.flow.StateFlow

class GLCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        // The library keeps the Application in its holder (app.context.AppHolder, held in the tree).
        if (AppHolder.instance == null) AppHolder.instance = AppHolder(context.applicationContext as Application)
    }

    val renderer = GLRenderer(this)

    val recorder: VideoRecorder get() = renderer.recorder

    /** The recording's elapsed time as "mm:ss". */
    val recordingTimeState: StateFlow<String> get() = renderer.recorder.duration

    /** A task the renderer runs on the main thread with its next frame. */
    @Volatile var hasPendingTask = false
    @Volatile var pendingTask: Pair<Int, () -> Unit>? = null

    /** Hand this to Preview.setSurfaceProvider: the renderer runs while the preview is bound. */
    val surfaceProvider = Preview.SurfaceProvider { request -> renderer.start(request) }

    /** The colour filter of the preview; the stand-in's frames stay plain. */
    fun setFilter(type: FilterType) {
        renderer.filterType = type
    }
}
