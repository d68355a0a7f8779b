/*
 * Shows a photo under a watermark suit view and lets the user pick a template and edit its items
 * in a dialog. The image Uri is read in onCreate before super runs, and initView later loads it
 * with Glide. Time from the shared HomeViewModel flows through updateTime into the suit view's
 * ticker and the dialog's time item. Location comes from LocationHelper when location permission
 * is held, and from stored preferences otherwise. Three result launchers return picked places,
 * edited text and templates to the dialog or the suit view.
 */
package com.quarolia.truetimecamera.watermark

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ActionClickListener
import app.click.DialogButtonListener
import app.pay2.MainClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.quarolia.truetimecamera.home.HomeViewModel
import com.quarolia.truetimecamera.location.LocationHelper
import com.quarolia.truetimecamera.team.UploadViewModel
import config.BuildConfig
import app.ui.binding.WatermarkSuitItemBinding
import app.permission.PermissionGroups
import app.prefs.PreferenceStore
import app.report.ReportManager
import app.util5.StatusBarUtils
import app.watermark.PropertyType
import app.watermark.WatermarkInfo
import app.watermark.edit.EditItemMapper
import app.watermark.edit.WatermarkEditDialog
import app.base.BaseActivity
import app.watermark.callbacks.LocationFilterHandler
import app.watermark.callbacks.OnItemClickHandler
import app.watermark.callbacks.SuitOffsetLambda
import app.watermark.callbacks.SuitRefreshCallback
import watermarksave.LocationFallbackCallback
import app.watermark.callbacks.LocationResultCallback
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

class WatermarkSaveActivity : BaseActivity() {
    val uploadViewModel: UploadViewModel by viewModels()
    val binding: WatermarkSuitItemBinding by lazy { WatermarkSuitItemBinding.inflate(layoutInflater) }
    lateinit var imageUri: Uri
    /**
     * Built on the first tap of an editable watermark and then kept; while it is non-null, further
     * taps open nothing.
     */
    var editDialog: WatermarkEditDialog? = null

    /**
     * Stays -1 until the suit view reports a template; updateTime picks its date pattern from this
     * value.
     */
    var curWatermarkType: Int = -1
    /**
     * Launchers are registered as fields, during construction, because registerForActivityResult
     * must be called before the activity starts.
     */
    val locationListLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
        // The location list returns the picked place's name under "poi".
    ) { result -> result.data?.getStringExtra("poi")?.let { editDialog?.updateItem(PropertyType.Location, it, true) } }
    val textEditLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The text editor returns the property type's ordinal, the text and whether it changed.
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            // The type extra is used as an index into PropertyType, and a missing one falls back
            // to the first entry. A missing value becomes an empty string.
            editDialog?.updateItem(PropertyType.values()[data.getIntExtra("type", 0)], data.getStringExtra("value") ?: "", null)
        }
    }
    val markListLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The template list returns the picked template; backing out changes nothing.
        val type = result.data?.getIntExtra("watermark_type", -1) ?: -1
        if (result.resultCode == RESULT_OK && type != -1) binding.watermark.selectWatermarkType(type)
    }

    override fun createContentView(): View {
        // Screenshots are blocked outside debug builds
        if (!BuildConfig.DEBUG) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        return binding.root
    }

    override fun initView() {
        // The divider takes the status bar's height so the content below it clears the bar.
        binding.divider.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        // Glide decodes imageUri asynchronously; the overridden setResource runs once a drawable,
        // or null, arrives.
        Glide.with(this).load(imageUri).into(object : DrawableImageViewTarget(binding.watermark.backgroundLayout as ImageView) {
            // The watermark area takes the photo's shape, centred between the back and save
            // buttons, and the watermark is placed anew in it: the saved view is the photo.
            override fun setResource(resource: Drawable?) {
                super.setResource(resource)
                // A null resource leaves the earlier aspect ratio in place.
                if (resource == null) return
                (binding.watermark.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "${resource.intrinsicWidth}:${resource.intrinsicHeight}"
                // The flag makes the foreground recompute its placement on the layout pass that
                // requestLayout schedules.
                binding.watermark.foregroundLayout.pendingOrientationUpdate = true
                binding.watermark.foregroundLayout.requestLayout()
            }
        })
        binding.icon.setOnClickListener(MainClickListener(5, this))
        // The picked template comes back through markListLauncher.
        binding.title.setOnClickListener { MarkListActivity.WatermarkListLauncher.start(this, markListLauncher) }
        binding.subtitle.setOnClickListener(ActionClickListener(5, this))
        binding.caption.setOnClickListener(DialogButtonListener(3, this))
        val suitView = binding.watermark
        suitView.setOnWatermarkViewClickListener { watermarkView ->
            if (watermarkView.watermarkInfo.type != 5) {
                if (editDialog == null) {
                    // The refs give SuitRefreshCallback and LocationFilterHandler shared holders
                    // for the tapped watermark's info and type.
                    val typeRef = Ref.IntRef()
                    val infoRef = Ref.ObjectRef<WatermarkInfo>()
                    val watermarkInfo = watermarkView.watermarkInfo
                    infoRef.element = watermarkInfo
                    typeRef.element = watermarkInfo.type
                    // The time item is edited starting from the current shared time
                    val timeProperty = watermarkInfo.parts.firstOrNull { it.type == PropertyType.Time }
                    if (timeProperty != null) {
                        timeProperty.value = HomeViewModel.instance.time.value.toString()
                    }
                    val dialog = WatermarkEditDialog(this, SuitOffsetLambda(this))
                    // The dialog is stored before it is shown, so taps made while it exists are
                    // ignored.
                    editDialog = dialog
                    dialog.onVisibilityChanged = SuitRefreshCallback(this, infoRef)
                    editDialog?.showItems(
                        EditItemMapper.toEditItems(infoRef.element!!),
                        OnItemClickHandler(this),
                        LocationFilterHandler(typeRef, this)
                    )
                    // Records that the edit dialog was shown.
                    ReportManager.reportWithParam(2, "show", "page", "watermark_edit_dialog")
                }
            }
        }
        suitView.setOnWatermarkTypeSelectedListener { curWatermarkType = it }
        suitView.setOnTimeUpdateListener { updateTime(it) }
        // Starts on template 0.
        suitView.selectWatermarkType(0)
        // Times of zero or less are skipped, so an unset clock never overwrites the watermark.
        HomeViewModel.instance.time.observe(this) { time ->
            if (time > 0L) {
                updateTime(time)
            }
        }
    }

    /**
     * Pushes a new time into the suit view and the edit dialog. While the ticker runs, only the
     * clock offset changes: a time of 1,000,060,000 against a system clock of 1,000,000,000 stores
     * 60,000, so the watermark runs one minute ahead. Otherwise the time is set directly and a
     * ticker is started from it.
     */
    private fun updateTime(time: Long) {
        val suitView = binding.watermark
        if (suitView.timeEnabled && suitView.tickScheduled) {
            // Keep ticking from the new time by storing its offset from the system clock
            suitView.timeOffset = time - System.currentTimeMillis()
        } else {
            suitView.setViewTime(time)
            suitView.scheduleTicker(time)
        }
        // Templates 0, 2, 4 and 6 use the full weekday name (EEEE), template 11 uses the short
        // weekday and adds seconds, and all others use the short weekday without seconds. Each
        // pattern is formatted in the default locale.
        editDialog?.updateItem(
            PropertyType.Time,
            if (curWatermarkType == 2 || curWatermarkType == 0 || curWatermarkType == 4 || curWatermarkType == 6) {
                SimpleDateFormat("yyyy/MM/dd EEEE HH:mm").format(Date(time))
            } else if (curWatermarkType == 11) {
                SimpleDateFormat("yyyy/MM/dd EE HH:mm:ss").format(Date(time))
            } else {
                SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(time))
            },
            null
        )
    }

    /**
     * The stored place, altitude and coordinates; missing ones leave the watermark as it is.
     */
    fun loadLocationInfo() {
        val store = PreferenceStore.holder.getInstance(this)
        binding.watermark.applyValues(store.getLocalLocation(), store.getAltitude(), store.getLatLng())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 33 and above the typed getParcelableExtra is used. Without the extra, imageUri
        // becomes Uri.EMPTY, so the lateinit field is always set.
        imageUri = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(EXTRA_IMAGE, Uri::class.java) ?: Uri.EMPTY
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Uri>(EXTRA_IMAGE) ?: Uri.EMPTY
        }
        // super.onCreate comes after imageUri is set, so the Uri is ready for anything super
        // triggers.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The check is repeated on every resume, so location permission granted while the activity
        // was paused is picked up. Without permission, the stored location is applied instead.
        if (PermissionGroups.hasPermissions(this, PermissionGroups.LOCATION_PERMISSIONS)) {
            LocationHelper.observeLocation(this, LocationResultCallback(this), LocationFallbackCallback(this))
        } else {
            loadLocationInfo()
        }
    }

    companion object {
        /**
         * Intent key under which callers pass the photo's Uri.
         */
        const val EXTRA_IMAGE = "extra_image"
    }
}
