/*
 * Crops an image passed in by Uri and forwards the result to WatermarkSaveActivity. onCreate reads
 * the source Uri and prepares a timestamped output file before super.onCreate. initView then
 * configures the toolbar and listeners and starts a background load of the source into the crop
 * view. finishCrop either forwards the original Uri or runs cropImage, which snapshots the crop
 * view's state and runs a background task. That task's callback opens the save screen or shows a
 * failure toast.
 */
package com.quarolia.truetimecamera.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import tracker.Tracker
import cropaction.ClickListener
import cropaction.ToolbarTitleListener
import cropbinding.CropActivityBinding
import app.base.BaseActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CropActivity : BaseActivity() {

    lateinit var fileUri: Uri
    lateinit var outputFile: File
    /**
     * The lazy binding is inflated on first access, in createContentView, when layoutInflater is
     * ready.
     */
    val binding: CropActivityBinding by lazy { CropActivityBinding.inflate(layoutInflater) }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initView() {
        binding.toolbar.apply {
            setup()
            this.setTitle(getString(R.string.crop_string))
            this.setTitleColor(Color.BLACK)
            this.setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
        }

        binding.checkBox.setOnCheckedChangeListener(ToolbarTitleListener(this))

        binding.actionText.setOnClickListener(ClickListener(this, 0))

        // LoadCrop
        val cropImageView = binding.cropView.cropImageView
        val sourceUri = fileUri
        val destinationUri = Uri.fromFile(outputFile)
        val maxBitmapSize = cropImageView.maxBitmapSize
        // THREAD_POOL_EXECUTOR lets this AsyncTask run in parallel instead of waiting behind
        // others on the default serial executor.
        u9.b_2(
            cropImageView.context,
            sourceUri,
            destinationUri,
            maxBitmapSize,
            maxBitmapSize,
            w9.b_2(cropImageView)
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * When check is true, the unmodified fileUri is forwarded and nothing is cropped. When it is
     * false, the same navigation happens later in cropImage's callback, using the cropped Uri.
     */
    fun finishCrop(check: Boolean) {
        if (check) {
            val saveIntent = Intent(this, WatermarkSaveActivity::class.java)
            saveIntent.putExtra("extra_image", fileUri)
            startActivity(saveIntent)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            cropImage()
        }
    }

    private fun cropImage() {
        val cropImageView = binding.cropView.cropImageView
        val format = Bitmap.CompressFormat.PNG
        // On success, the save screen opens and this activity finishes with RESULT_OK. On failure,
        // only a toast appears and the activity stays open, so cropping can be tried again.
        val callback = object : s9.a_2 {
            override fun b(resultUri: Uri) {
                val saveIntent = Intent(this@CropActivity, WatermarkSaveActivity::class.java)
                saveIntent.putExtra("extra_image", resultUri)
                startActivity(saveIntent)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun a(t: Throwable) {
                Toast.makeText(this@CropActivity, R.string.crop_fail, Toast.LENGTH_SHORT).show()
            }
        }
        // Queued runnables are removed and setImageToWrapCropBounds runs before scale, angle and
        // the other fields are read below, so the snapshot is taken from the settled view.
        cropImageView.removeCallbacks(cropImageView.y)
        cropImageView.removeCallbacks(cropImageView.z)
        cropImageView.setImageToWrapCropBounds(false)
        val imageState = t9.d_2(
            cropImageView.t,
            m0.b_2.r(cropImageView.d),
            cropImageView.currentScale,
            cropImageView.currentAngle
        )
        val cropParameters = t9.b_2(
            cropImageView.C,
            cropImageView.D,
            format,
            cropImageView.imageInputPath,
            cropImageView.imageOutputPath,
            cropImageView.exifInfo
        )
        // The input and output Uris are set after construction, in addition to the path arguments.
        cropParameters.g = cropImageView.imageInputUri
        cropParameters.h = cropImageView.imageOutputUri
        u9.a_2(cropImageView.context, cropImageView.viewBitmap, imageState, cropParameters, callback)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * initView reads fileUri and outputFile, which are lateinit. They are therefore assigned
     * here, ahead of super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // If the extra is missing, Uri.EMPTY is used, so fileUri is always assigned before
        // initView reads it.
        fileUri = intent.getParcelableExtra<Uri>("extra_uri") ?: Uri.EMPTY
        val appContext = applicationContext
        // The external cache is preferred, and filesDir is used when externalCacheDir returns
        // null.
        val outputDir = externalCacheDir ?: filesDir
        var cacheFile = File(outputDir, "wmCamera")
        // If the path is missing or is a plain file, it is deleted and recreated as a directory.
        // If it is still not a directory, the app's filesDir is used instead.
        if (!cacheFile.exists() || cacheFile.isFile) {
            cacheFile.delete()
            cacheFile.mkdirs()
        }
        if (!cacheFile.isDirectory) {
            cacheFile = appContext.filesDir
        }
        // The pattern gives a name with millisecond resolution and a .tmp suffix, and Locale.US
        // keeps the digits ASCII whatever the device locale.
        outputFile = File(cacheFile, SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()) + ".tmp")
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the page logs it again.
        Tracker.track("show", "page", "crop_page")
    }


    companion object {
        const val ZERO_VALUE = 0
    }

}
