/*
 * Shows a crop screen for an image URI passed in the intent, then opens WatermarkSaveActivity with
 * either the original image or the cropped file. onCreate picks a timestamped .tmp output file and
 * reads the URI before super.onCreate, and initView hands both to the crop view. saveCrop either
 * skips cropping when the checkbox is set or crops to PNG through a callback. Both success paths
 * set RESULT_OK, post a PickerHolder event and finish.
 */
package com.quarolia.truetimecamera.crop

import app.report.ReportManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.watermark.WatermarkSaveActivity
import databinding.ImageCropBinding
import event.AppEvent
import subscribe.ui.ClickListener
import toggle.CropCheckedListener
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class ImageCropActivity : BaseActivity() {
    /**
     * Holds Uri.EMPTY when the intent carries no EXTRA_URI.
     */
    lateinit var fileUri: Uri
    lateinit var outputFile: File
    val binding by lazy { ImageCropBinding.inflate(layoutInflater) }

    override fun createContentView(): View = binding.root

    /**
     * Reads both lateinit fields, which throw if onCreate has not assigned them yet.
     */
    override fun initView() {
        val toolBar = binding.toolbar
        toolBar.setup()
        toolBar.setTitle(getString(R.string.txt_pro_function_i))
        toolBar.setTitleColor(Color.BLACK)
        toolBar.setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))

        binding.checkBox.setOnCheckedChangeListener(CropCheckedListener(this))
        binding.saveButton.setOnClickListener(ClickListener(2, this))

        // 使用outputFile路径进行裁剪
        val sourceUri = fileUri
        val destinationUri = Uri.fromFile(outputFile)

        binding.cropView.cropImageView.apply {
            // The image is loaded within maxBitmapSize on each side. A failed load leaves the view
            // empty: no load listener is set.
            try {
                setImageUri(sourceUri, destinationUri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When isCheck is true, the uncropped source URI goes straight on and no crop file is written.
     */
    fun saveCrop(isCheck: Boolean) {
        if (isCheck) {
            val imageUri: Uri = fileUri
            this.startActivity(Intent(this, WatermarkSaveActivity::class.java).also {
                it.putExtra("extra_image", imageUri)
            })
            setResult(RESULT_OK)
            EventBus.getDefault().post(AppEvent.PickerHolder())
            finish()
            return
        }
        val cropCallback: BitmapCropCallback = object : BitmapCropCallback {
            // On failure only a toast is shown and the activity stays open.
            override fun onCropFailure(t: Throwable) {
                Toast.makeText(this@ImageCropActivity, R.string.txt_pro_crop_failure, Toast.LENGTH_SHORT).show()
            }

            // Only the written file's URI is forwarded; the offsets and size are ignored.
            override fun onBitmapCropped(uri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                val imageUri: Uri = uri
                val activity: ImageCropActivity = this@ImageCropActivity
                activity.startActivity(Intent(activity, WatermarkSaveActivity::class.java).also {
                    it.putExtra("extra_image", imageUri)
                })
                activity.setResult(RESULT_OK)
                EventBus.getDefault().post(AppEvent.PickerHolder())
                activity.finish()
            }
        }

        val callback = cropCallback
        val cropImageView = binding.cropView.cropImageView
        val compressFormat = Bitmap.CompressFormat.PNG
        // Running animations stop and the image is fitted to the crop frame before the crop is
        // cut from the view's bitmap and written to the output file (quality is ignored for PNG).
        cropImageView.cropAndSaveImage(compressFormat, 90, callback)
    }

    override fun onResume() {
        super.onResume()
        ReportManager.reportWithParam(2, "show", "page", "crop_page")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra falls back to Uri.EMPTY instead of leaving the field unset.
        fileUri = intent.getParcelableExtra(EXTRA_URI) ?: Uri.EMPTY

        // 创建目标文件用于保存裁剪后的图片
        val context = applicationContext
        // Prefers external cache storage and falls back to internal files when there is none.
        var baseDir: File = externalCacheDir ?: filesDir
        var baseFolder = File(baseDir, "wmCamera")

        // A plain file with the folder's name is deleted so that mkdirs can create the directory;
        // for a missing folder the delete does nothing.
        if (!baseFolder.exists() || baseFolder.isFile) {
            baseFolder.delete()
            baseFolder.mkdirs()
        }

        // If the folder still could not be created, the output goes straight into filesDir.
        if (!baseFolder.isDirectory) baseFolder = context.filesDir

        val timestamp = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis())
        // The .tmp name makes each crop output unique down to the millisecond.
        outputFile = File(baseFolder, "$timestamp.tmp")

        // Runs after both fields are set, so any view setup it triggers can read them.
        super.onCreate(savedInstanceState)
    }

    companion object {

        const val EXTRA_URI = "extra_uri"

    }
}
