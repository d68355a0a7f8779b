/*
 * Binds a CameraX preview to the GL camera view and keeps zoom, a watermark overlay and the
 * renderer's state in step with the host lifecycle. The init block builds the preview and
 * selector, waits for the camera provider on the main executor, then posts bindCamera to the view.
 * bindCamera binds the preview, queues a pending task on the view whenever the camera opens, and
 * registers a lifecycle observer that pauses and resumes the renderer through the
 * stoppedWhileBound and resumeRequested flags. It also reads the zoom range that setZoom clamps
 * to, while setFilterBitmap swaps the watermark filter in the renderer's filter group.
 */
package com.quarolia.truetimecamera.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.opengl.Matrix
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.context.AppHolder
import com.melody.opengl.camerax.GLCameraView
import com.quarolia.truetimecamera.R
import filter.WatermarkFilter
import app.crash.ErrorReporter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 相机控制器
 * 处理相机预览绑定和相机参数设置
 */
@SuppressLint("RestrictedApi")
class CameraController(
    val hostContext: Context,
    val cameraView: GLCameraView
) {
    /**
     * Created in init; its surface provider routes camera frames into cameraView.
     */
    lateinit var preview: Preview
    /**
     * bindCamera dereferences this with !!, so it must be non-null by then.
     */
    var cameraSelector: CameraSelector? = null
    var frameCount = 0
    var imageWidth = 0
    var imageHeight = 0
    var camera: Camera? = null
    var pendingRebind = false
    /**
     * Cleared by ResetPendingFlagAction once the view runs the task queued when the camera opens.
     */
    var callbackPending = false
    /**
     * Paired with the reset action in cameraView.pendingTask.
     */
    var requestId = 0
    var cameraProvider: ProcessCameraProvider? = null
    var lensFacing = CameraSelector.LENS_FACING_BACK
    var torchEnabled = false
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Resolved once, on first access, by OutputDirectoryProvider.
     */
    val outputDirectory: File by lazy(OutputDirectoryProvider)
    /**
     * onStop sets this and resumeRequested together, and onStart clears them together. The stop
     * handling therefore runs once until a start with a ready renderer resets it.
     */
    var stoppedWhileBound = false
    var resumeRequested = false
    private var watermarkFilter: WatermarkFilter? = null

    init {
        preview = Preview.Builder().build().apply { setSurfaceProvider(cameraView.surfaceProvider) }
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // The listener runs on the main thread, and bindCamera needs cameraProvider, which is set
        // only here.
        val providerFuture = ProcessCameraProvider.getInstance(hostContext)
        providerFuture.addListener({
            cameraProvider = providerFuture.get()
            // Posted so binding runs only once the view has processed this message.
            cameraView.post { bindCamera() }
        }, ContextCompat.getMainExecutor(hostContext))
    }

    val isStopping: Boolean get() = cameraView.recorder.isStopping

    fun isRecording(): Boolean = cameraView.recorder.isRecording

    @SuppressLint("RestrictedApi")
    fun isCameraReady(): Boolean = cameraView.renderer.handler?.isReady() ?: false

    @SuppressLint("RestrictedApi")
    fun bindCamera() {
        try {
            // Clears any earlier binding first; a failure here is reported but binding is still
            // attempted.
            cameraProvider?.unbindAll()
        } catch (e: Exception) {
            ErrorReporter.report(RuntimeException("unbindCamera exception"))
        }
        // This cast sits outside both try blocks, so a host that is not a LifecycleOwner throws
        // from here.
        val lifecycleOwner = hostContext as LifecycleOwner
        try {
            // With a null provider, camera stays null, setZoom reaches no camera and the zoom
            // range falls back to 1f.
            this.camera = cameraProvider?.bindToLifecycle(
                lifecycleOwner, cameraSelector!!, preview
            )
            camera?.cameraInfo?.cameraState?.let { state ->
                state.observe(lifecycleOwner) { cameraState ->
                    if (cameraState.type == CameraState.Type.OPEN) {
                        cameraView.hasPendingTask = true
                        cameraView.pendingTask = requestId to ResetPendingFlagAction(this@CameraController)
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Reapplies the stored zoom, clamped to the current range, after the host
                    // restarts.
                    setZoom(zoomRatio, null)
                    if (isCameraReady() && stoppedWhileBound && resumeRequested) {
                        stoppedWhileBound = false
                        resumeRequested = false
                        val renderer = cameraView.renderer
                        // Only the state that onStop set (5) is moved on (to 4); any other state
                        // is left alone.
                        if (renderer.state == 5) {
                            renderer.state = 4
                        }
                    }
                }
                override fun onStop(owner: LifecycleOwner) {
                    pendingRebind = false
                    // With no ready renderer the flags stay unchanged, so a later stop is still
                    // handled.
                    if (!isCameraReady()) return
                    if (!stoppedWhileBound) {
                        stoppedWhileBound = true
                        resumeRequested = true
                        val renderer = cameraView.renderer
                        // Drop queued work on the handler thread and post message 6
                        renderer.handler?.threadHandler?.let { handler ->
                            handler.removeCallbacksAndMessages(null)
                            handler.sendMessage(handler.obtainMessage(6))
                        }
                        if (renderer.state == 1) {
                            renderer.state = 5
                        }
                    }
                }
            })
            // The zoom state may have no value yet; both bounds then become 1f and setZoom pins
            // every request to 1.
            val zoomState = camera?.cameraInfo?.zoomState?.value
            minZoomRatio = zoomState?.minZoomRatio ?: 1f
            maxZoomRatio = zoomState?.maxZoomRatio ?: 1f
            pendingRebind = false
        } catch (e: Exception) {
            ErrorReporter.report(RuntimeException("bindToLifecycle exception"))
        }
    }

    companion object {
        /**
         * Names the file with a millisecond timestamp; Locale.US keeps the digits ASCII, and two
         * calls within the same millisecond give the same name.
         */
        fun createOutputFile(baseFolder: File, extension: String) =
            File(
                baseFolder,
                SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                    .format(System.currentTimeMillis()) + extension
            )
    }

    private object OutputDirectoryProvider : () -> File {
        /**
         * Tries an app-name folder under the external cache and falls back to filesDir when there
         * is no external cache or the folder still doesn't exist after mkdirs.
         */
        override fun invoke(): File {
            val context = AppHolder.AppProvider.getApplication()
            val cacheFile = context.externalCacheDir?.run {
                File(this, context.resources.getString(R.string.app_name)).apply { mkdirs() }
            }
            return cacheFile?.takeIf { it.exists() } ?: context.filesDir
        }
    }

    /**
     * Replaces any earlier watermark filter with a new one drawing the given bitmap. The old
     * filter's bitmap and cachedBitmap are recycled unless they are the very object passed in, so
     * passing the same bitmap again keeps it alive.
     */
    fun setFilterBitmap(bitmap: Bitmap) {
        val renderer = cameraView.renderer
        val filterGroup = renderer.filterGroup
        filterGroup.prepare()
        val oldFilter = watermarkFilter
        if (oldFilter != null) {
            filterGroup.filters.remove(oldFilter)
        }
        val filter = WatermarkFilter(renderer.context)
        val oldBitmap = oldFilter?.bitmap
        if (oldBitmap != null && oldBitmap !== bitmap && !oldBitmap.isRecycled) {
            oldBitmap.recycle()
        }
        oldFilter?.bitmap = null
        val oldCachedBitmap = oldFilter?.cachedBitmap
        if (oldCachedBitmap != null && oldCachedBitmap !== bitmap && !oldCachedBitmap.isRecycled) {
            oldCachedBitmap.recycle()
        }
        oldFilter?.cachedBitmap = null
        filter.bitmap = bitmap
        // Position and draw size start at zero for the new filter.
        filter.positionX = 0
        filter.positionY = 0
        filter.drawWidth = 0
        filter.drawHeight = 0
        filterGroup.prepare()
        // Flip the filter matrix vertically
        Matrix.scaleM(filter.matrix, 0, 1f, -1f, 1f)
        filterGroup.filters.add(filter)
        watermarkFilter = filter
    }

    var minZoomRatio: Float = 1f
    var maxZoomRatio: Float = 1f
    var zoomRatio: Float = 1f

    /**
     * Example: with a range of 1 to 8, setZoom(10f) sets 8 on the camera, stores 8 and reports 8
     * to the listener.
     */
    fun setZoom(zoom: Float, zoomChangeListener: ((Float) -> Unit)?) {
        val zoomLevel = zoom.coerceIn(minZoomRatio, maxZoomRatio)
        camera?.cameraControl?.setZoomRatio(zoomLevel)
        zoomRatio = zoomLevel
        zoomChangeListener?.invoke(zoomLevel)
    }
}
