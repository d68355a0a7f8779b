/*
 * Shows one captured photo or video, given by Uri, and lets the user share it. initView reads the
 * "photo_uri" extra, wires a back button and a share action, then sizes two views to the media's
 * aspect ratio and loads the media into one of them with Glide. onResume reports a page view. For
 * VIP users who are not logged in and not forced to log in, it then shows a dialog after one
 * second, at most once per calendar day, tracking the last day in PreferenceStore.
 * IntentLauncher.start is the entry point that supplies the Uri.
 */
package com.quarolia.truetimecamera.photo

import android.content.ContentResolver
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.prefs.PreferenceStore
import app.report.ReportManager
import app.ui.binding.WatermarkItem
import app.util5.bindClick
import app.util5.StatusBarUtils.getStatusBarHeight
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.bumptech.glide.Glide
import com.product.base.R
import com.quarolia.truetimecamera.home.HomeActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pay.ui.BindLoginSuccessDialog
import photo.result.OnDialogConfirmLambda
import photo.result.PhotoResultPermissionLambda
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoResultActivity : BaseActivity() {

    companion object {
        const val defaultValue = 0
    }

    private val binding by lazy {
        WatermarkItem.inflate(layoutInflater)
    }
    var pendingShare = false
    override fun createContentView(): View =
        binding.root
    /**
     * Suffix joined to pref.keyLocationDate to build the preference key that holds the last day
     * the dialog was shown.
     */
    private val eventName = "openToBindDialog"


    override fun initView() {
        PreferenceStore.holder.getInstance(this).useAttempt(this)
        // Without the Uri extra the method returns right after the preference call, so the back
        // button, share action and view sizing are never set up.
        val uri = intent.getParcelableExtra<Uri>("photo_uri") ?: return
        binding.divider.layoutParams.height = getStatusBarHeight(this)
        binding.icon1.setOnClickListener {
            finish()
        }
        binding.contentLayout.bindClick {
            ReportManager.reportWithParam(2, "click", "btn", "ck_share_on_photo_result")

            val context = this
            // Only content Uris are checked by MIME type, and any other scheme is treated as an
            // image. Example: a type of "video/mp4" contains "video", so isVideo is true.
            val isVideo = when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> context.contentResolver.getType(uri)
                    ?.contains("video") == true

                else -> false
            }

            if (isVideo) {
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "video/*"
                        // Lets the receiving app read the Uri through the chooser, because it has
                        // no access of its own to another app's content Uri.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putExtra(Intent.EXTRA_STREAM, uri)
                    }
                    context.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            context.getString(R.string.share_to)
                        )
                    )
                } catch (e: Exception) {
                    // Any exception from building or starting the chooser is only logged, so a
                    // failed share leaves the screen as it was.
                    e.printStackTrace()
                }
            } else {
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/*"
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putExtra(Intent.EXTRA_STREAM, uri)
                    }
                    context.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            context.getString(R.string.share_to)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val layoutParams1 = binding.icon2.layoutParams
        val constraintLayoutParams1 = layoutParams1 as ConstraintLayout.LayoutParams
        val layoutParams2 = binding.icon3.layoutParams
        val constraintLayoutParams2 = layoutParams2 as ConstraintLayout.LayoutParams
        val dimensions = try {
            // With inJustDecodeBounds set, decodeStream reads only the header, fills outWidth and
            // outHeight, and decodes no pixels.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            contentResolver.openInputStream(uri).use {
                BitmapFactory.decodeStream(it, null, options)
            }
            // A non-positive size means the bounds could not be read, so it falls back to
            // 1080x1440, the same pair used when opening the stream throws.
            val imageWidth = options.outWidth.takeIf { it > 0 } ?: 1080
            val imageHeight = options.outHeight.takeIf { it > 0 } ?: 1440
            imageWidth to imageHeight
        } catch (e: Exception) {
            1080 to 1440
        }
        // Example: a 4000x3000 photo gives both views the ratio "4000:3000".
        constraintLayoutParams1.dimensionRatio = "${dimensions.first}:${dimensions.second}"
        constraintLayoutParams2.dimensionRatio = "${dimensions.first}:${dimensions.second}"
        // Landscape media (4000 > 3000) forces both views to full width, so the ratio sets their
        // height. Square or portrait media keep the width from the layout.
        if (dimensions.first > dimensions.second) {
            constraintLayoutParams1.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            constraintLayoutParams2.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        binding.icon2.layoutParams = constraintLayoutParams1
        binding.icon3.layoutParams = constraintLayoutParams2
        // Only icon2 gets the image. icon3 receives the same ratio here but no content.
        Glide.with(this).load(uri).into(binding.icon2)
    }

    override fun onResume() {
        super.onResume()
        ReportManager.reportWithParam(2, "show", "page", "photo_result_page")
        val context = this
        // The check runs on every resume, so each return to the page can start the delayed check
        // again.
        if (UserManager.isVip() && !UserManager.isLogin() && !SubInitManager.isForceLoginPay()) {
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the wait and the dialog are cancelled if the activity
                // is destroyed within the second.
                delay(1000L)
                val pref = PreferenceStore.holder.getInstance(context)
                val openState = pref.keyLocationDate
                val keyName = context.eventName
                val currentDate =
                    SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                // The empty default never equals a formatted date, so the first check always shows
                // the dialog.
                val lastOpenDate = pref.getString(openState + keyName, "")
                // 每天最多弹出一次
                if (currentDate != lastOpenDate) {
                    val dialog = BindLoginSuccessDialog(context)
                    val content = context.getString(2132017854)
                    dialog.binding.tvContent.text = content
                    dialog.onConfirm = PhotoResultPermissionLambda(context, dialog)
                    dialog.onShow = OnDialogConfirmLambda(context)
                    dialog.show()
                    
                    val currentDate =
                        SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                    // The date is saved after show(), so a later resume on the same day skips the
                    // dialog.
                    pref.putString(openState + keyName, currentDate)
                }
            }
        }
    }

    /**
     * 启动器：用于打开照片预览页
     */
    class IntentLauncher {
        companion object {
            /**
             * Only a HomeActivity can call this. The Uri goes under "photo_uri", the key initView
             * reads.
             */
            fun start(context: HomeActivity, uri: Uri) {
                Intent(context, PhotoResultActivity::class.java).apply {
                    putExtra("photo_uri", uri)
                    context.startActivity(this)
                }
            }
        }
    }
}
