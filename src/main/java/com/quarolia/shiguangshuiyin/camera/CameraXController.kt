/*
 * Coordinates camera binding, zoom and photo capture for a GLCameraView. The constructor posts
 * bindCamera to the view, so binding runs later on the view's thread and not inside the
 * constructor. bindCamera keeps the camera handle, records zoom bounds in minZoom and maxZoom, and
 * adds a lifecycle observer that reapplies the saved zoomRatio on each start. setZoomRatio clamps
 * to those bounds, so it should follow a bind. takePicture never calls the capture use case; it
 * leaves a timestamped path and callback on the view's renderer and raises its capturePending
 * flag.
 */
package com.quarolia.shiguangshuiyin.camera

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.camera.core.j_2
import androidx.camera.lifecycle.d_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melody.opengl.camerax.GLCameraView
import com.quarolia.truetimecamera.App
import u.h_2
import u.q_2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors

/**
 * 相机X控制器
 */
@SuppressLint("RestrictedApi")
class CameraXController(
    private val context: Context,
    private val cameraView: GLCameraView,
) {

    private var imageCapture: j_2? = null

    private var camera: h_2? = null

    private var cameraProvider: d_2? = null

    private var pendingMode: Int = 0

    private var cameraSelector: q_2? = null

    private var previewWidth: Int = 0
    private var previewHeight: Int = 0
    private var orientation: Int = 0
    private var started = false

    /**
     * Both bounds start at 1.0, so until bindCamera reads real values any request clamps to 1.0,
     * e.g. setZoomRatio(3f) stores 1.0.
     */
    private var minZoom: Float = 1.0f
    private var maxZoom: Float = 1.0f
    private var zoomRatio: Float = 1.0f

    // 优先使用外部缓存下以应用名命名的目录，不可用时退回到内部文件目录
    private val outputDirectory: File by lazy {
        val context = App.getContext()
        val externalCacheDir = context.externalCacheDir
        val file = if (externalCacheDir != null) {
            File(externalCacheDir, context.resources.getString(com.umeng.umzid.R.string.app_name)).apply {
                mkdirs()
            }
        } else {
            null
        }
        if (file == null || !file.exists()) context.filesDir else file
    }

    private val cameraExecutor = Executors.newSingleThreadExecutor()

    init {
        cameraView.post {
            bindCamera()
        }
    }

    /**
     * Can run more than once, and each call adds another lifecycle observer; the context must be a
     * LifecycleOwner or the casts throw ClassCastException.
     */
    fun bindCamera() {
        cameraProvider?.b()

        camera = cameraProvider?.a(
            context as LifecycleOwner,
            cameraSelector!!,
            null,
            Collections.emptyList(),
            imageCapture
        )
        (context as LifecycleOwner).lifecycle.a(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onDestroy(owner: LifecycleOwner) {
            }

            override fun onPause(owner: LifecycleOwner) {
            }

            override fun onResume(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {
                // Reapplies the last clamped ratio so zoom carries over a stop and restart.
                setZoomRatio(zoomRatio, null)
            }

            override fun onStop(owner: LifecycleOwner) {
                started = false
            }

        })
        // 读取相机支持的缩放范围
        val zoomState = camera?.a()?.g()?.value
        // Without a zoom state both bounds fall back to 1.0, pinning zoom at 1x until the next
        // bind.
        minZoom = zoomState?.b() ?: 1.0f

        maxZoom = zoomState?.a() ?: 1.0f

        started = false
    }

    /**
     * Locale.US keeps the millisecond-precision file name in ASCII digits whatever the device
     * locale.
     */
    fun takePicture(onImageSaved: (Uri) -> Unit) {
        val photoFile = File(
            outputDirectory,
            SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss-SSS", Locale.US
            ).format(System.currentTimeMillis()) + ".tmp"
        )

        // 没有进行中的拍照请求时才登记新的请求
        val renderer = cameraView.renderer
        // A call made while a capture is still pending is dropped, so its callback is never
        // invoked.
        if (!renderer.capturePending) {
            renderer.capturePath = photoFile.absolutePath
            renderer.captureCallback = onImageSaved
            renderer.capturePending = true
        }
    }


    /**
     * Clamps before applying and storing, and the callback gets the clamped value: with bounds 1.0
     * to 8.0, a request of 10 applies, saves and reports 8.0.
     */
    fun setZoomRatio(ratio: Float, callback: ((Float) -> Unit)?) {
        val newRatio = ratio.coerceIn(minZoom, maxZoom)
        camera?.c()?.c(newRatio)
        zoomRatio = newRatio
        if (callback != null) {
            callback(newRatio)
        }
    }

}
