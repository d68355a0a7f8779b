// Stand-in for the in-house GL camera library's renderer (com.melody.opengl.camerax), which can't be
// had. While a preview surface is bound it ticks ten times a second on its own thread ("GLThread"):
// a raised capture or shot flag is answered with a plain grey frame of the preview view's size
// (the camera's output size before layout), written as JPEG to the path the app set, and the
// callback is run on the main thread; while the recorder records, each tick's frame, with the
// watermark filters' bitmaps drawn over it, goes to the recorder's file. State 1 runs, 5 is paused
// (set by the app on stop), 4 resumes. Members: those the app calls.
package com.melody.opengl.camerax

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import androidx.camera.core.SurfaceRequest
import filter.WatermarkFilter
import filtermodel.FilterType
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList

class GLRenderer(private val view: GLCameraView) {
    val context: Context = view.context

    @Volatile var state = 0
    @Volatile var handler: RenderHandler? = null
    val filterGroup = FilterGroup()
    val recorder = VideoRecorder()
    @Volatile var filterType = FilterType.NONE

    @Volatile var isCapturing = false
    @Volatile var capturePath: String? = null
    @Volatile var onCompleted: ((Bitmap?, Uri) -> Unit)? = null

    @Volatile var shotRequested = false
    @Volatile var shotPath: String? = null
    @Volatile var onShotCompleted: ((Bitmap?, Uri) -> Unit)? = null

    private val main = Handler(Looper.getMainLooper())
    private var resolution = Size(1080, 1440)

    fun start(request: SurfaceRequest) {
        stop()
        resolution = request.resolution
        val thread = HandlerThread("GLThread").apply { start() }
        val renderHandler = RenderHandler(thread)
        handler = renderHandler
        state = 1
        request.setReleaseListener { stop() }
        renderHandler.frames.post(object : Runnable {
            override fun run() {
                if (handler !== renderHandler) return
                tick()
                renderHandler.frames.postDelayed(this, 100)
            }
        })
    }

    private fun stop() {
        val old = handler ?: return
        handler = null
        old.frames.post {
            finishRecording()
            old.thread.quitSafely()
        }
    }

    private fun tick() {
        if (view.hasPendingTask) {
            val task = view.pendingTask
            view.hasPendingTask = false
            view.pendingTask = null
            main.post { task?.second?.invoke() }
        }
        if (state == 4) state = 1
        if (state == 5) return
        if (isCapturing) {
            val path = capturePath
            val callback = onCompleted
            val frame = frame()
            write(frame, path)
            isCapturing = false
            main.post { callback?.invoke(frame, Uri.fromFile(File(path ?: ""))) }
        }
        if (shotRequested) {
            val path = shotPath
            val callback = onShotCompleted
            val frame = frame()
            write(frame, path)
            shotRequested = false
            main.post { callback?.invoke(frame, Uri.fromFile(File(path ?: ""))) }
        }
        if (recorder.isRecording) {
            val frame = frame()
            val canvas = Canvas(frame)
            for (filter in filterGroup.filters) {
                val bitmap = filter.bitmap ?: continue
                if (bitmap.isRecycled) continue
                val w = if (filter.drawWidth > 0) filter.drawWidth else frame.width
                val h = if (filter.drawHeight > 0) filter.drawHeight else frame.height
                canvas.drawBitmap(bitmap, null, Rect(filter.positionX, filter.positionY, filter.positionX + w, filter.positionY + h), null)
            }
            recorder.writeFrame(frame)
            frame.recycle()
        } else {
            finishRecording()
        }
    }

    private fun finishRecording() {
        if (recorder.finish()) {
            val listener = recorder.onStopListener
            recorder.onStopListener = null
            main.post { listener?.invoke() }
        }
    }

    private fun frame(): Bitmap {
        val width = if (view.width > 0) view.width else resolution.width
        val height = if (view.height > 0) view.height else resolution.height
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
    }

    private fun write(frame: Bitmap, path: String?) {
        if (path == null) return
        FileOutputStream(path).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    class RenderHandler(val thread: HandlerThread) {
        /** The GL thread's message handler; the stand-in handles no messages. */
        val threadHandler = Handler(thread.looper)
        val frames = Handler(thread.looper)

        fun isReady(): Boolean = thread.isAlive
    }

    class FilterGroup {
        val filters: MutableList<WatermarkFilter> = CopyOnWriteArrayList()

        /** Drops the watermark filters, so the next one added replaces them. */
        fun prepare() {
            filters.clear()
        }
    }
}
