/*
 * Runs the camera home screen. The binding is built by hand from the inflated layout. initView
 * wires the watermark preview, the filter list, the mode tabs and three option bars (photo, video,
 * continuous shot) to their handlers. Each capture first passes a VIP or access check and then a
 * permission request. captureMode, isContinuousShot and filterPanelShown are shared by the tab
 * listener, the option bars, onResume and onBackPressed. Server time from HomeViewModel reaches
 * updateWatermarkTime through an observer. That method keeps the watermark clock and the open edit
 * dialog current and, while recording, sends a fresh overlay bitmap to the camera controller.
 */
package com.quarolia.truetimecamera.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.location.LocationManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.pay.dialog.SecureDialog
import app.camera.save.SaveNameHandler
import app.camera2.CaptureControl
import app.camera2.CaptureMode
import app.camera2.ShotOptionListener
import capture.TakePhotoOptionListener
import app.click.ActionClickListener
import app.ui.team.CancelDialogClickListener
import com.base.subscribe.PaySdkManager
import com.common.pay.ui.SubMultiProductsActivity
import com.media.picker.bean.ImageMedia
import com.melody.opengl.camerax.GLCameraView
import com.product.base.ui.FontTextView
import com.quarolia.truetimecamera.camera.CameraController
import com.quarolia.truetimecamera.filter.FilterSelectorView
import com.quarolia.truetimecamera.home.ui.RecordOptionView
import com.quarolia.truetimecamera.home.ui.ShotOptionView
import com.quarolia.truetimecamera.home.ui.TabScrollerView
import com.quarolia.truetimecamera.home.ui.TabSwitchView
import com.quarolia.truetimecamera.home.ui.TabView
import com.quarolia.truetimecamera.home.ui.TakePhotoOptionView
import com.quarolia.truetimecamera.location.LocationHelper
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import com.quarolia.truetimecamera.shot.BoxStackLayout
import com.quarolia.truetimecamera.shot.LayoutConfigActivity
import com.quarolia.truetimecamera.settings.SettingsActivity
import com.quarolia.truetimecamera.team.UploadViewModel
import com.quarolia.truetimecamera.team.invite.InviteViewModel
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.quarolia.truetimecamera.watermark.MarkListActivity
import com.quarolia.truetimecamera.watermark.ui.WatermarkSuitView
import app.common.GlobalState
import app.common.LayoutMode
import app.common.PhotoLimitConfig
import app.common.WorkType
import app.util2.AppHelpers
import databinding.ActivityHomeBinding
import app.inject.BlockingDialog
import app.watermark.edit.EditItemMapper
import app.watermark.edit.Orientation as ScreenOrientation
import app.watermark.edit.WatermarkEditDialog
import filtermodel.FilterType
import subscribe.finish.SubFinishDialogLauncher
import subscribe.finish.SubFinishErrorHandler
import app.camera.LocationNotifier
import app.subscribe.ui.ActionClickHandler
import app.subscribe.ui.DispatchingCallback
import app.subscribe.ui.ViewClickHandler
import app.base.BaseActivity
import app.home.HomeOverlayDismissAction
import app.home.HomeOverlayResetAction
import app.home.HomeOverlayShowAction
import app.home.HomeRefreshAction2
import app.home.MediaPermissionInfoProvider
import app.home.MultiPermissionRationaleProvider
import app.home.OpenAlbumAction
import app.home.PermissionRationaleMapper
import app.home.SavePhotoCoroutine2
import app.home.ShotCaptureAction
import app.home.StartRecordingAction
import app.home.StartRecordingAction2
import app.home.StoragePermissionInfoProvider
import app.home.WatermarkOffsetListener
import app.home.WatermarkSaveCallback
import app.home.HomeTextActionHandler
import homebase.AbandonShotClickListener
import app.home.DialogShowLambda
import app.vendor.FeatureFlags
import app.home.HomePrivacyLambda
import app.home.LocationFilter
import app.home.LocationSettingsClickListener
import app.home.LocationUpdateHandler
import homebase.MarkListResultCallback
import homebase.RestoreShotClickListener
import app.home.RuleConfirmAction
import homebase.TeamVipEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.pay2.MainClickListener
import app.pay2.SettingsClickListener
import pay.ui.BindLoginSuccessDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.PaySuccessEvent
import app.permission.PermissionGroups
import app.permission.PermissionRequest
import app.picker.MediaPickerLauncher
import app.picker.ResultCallback
import app.prefs.PreferenceStore
import app.report.ReportManager
import app.subscribe.RouterClickListener
import app.subscribe.SelectClickListener
import app.pay.subscribe.SubscribePricing
import app.team.TeamSession
import app.home.HomeDataLoader
import app.home.TeamUserCallback
import app.util5.launchForResponse
import app.util5.DpUtils
import app.util5.StatusBarUtils
import app.util5.bindClick
import app.watermark.BaseWatermarkView
import app.watermark.PropertyType
import app.watermark.WatermarkInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class HomeActivity : BaseActivity() {
    private val tag = "HomeActivity"
    /**
     * Last orientation reported by the foreground layout. It starts as PORTRAIT, so a first report
     * of PORTRAIT is ignored and leaves shotHint unrotated.
     */
    private var screenOrientation = ScreenOrientation.PORTRAIT
    /**
     * Built on first access, which createContentView triggers. If any lookup returns null, the run
     * block exits early and the code below it throws.
     */
    val binding: ActivityHomeBinding by lazy {
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // root.
        val view = layoutInflater.inflate(2131558433, null, false)
        // required children are looked up in layout order; the first missing one is reported
        var missingId = 2131361971
        run bind@{
            val btnCancel = ViewBindings.findChildViewById<FontTextView>(view, missingId) ?: return@bind
            missingId = 2131361973
            val btnComplete = ViewBindings.findChildViewById<FontTextView>(view, missingId) ?: return@bind
            missingId = 2131362020
            val cameraSwitch = ViewBindings.findChildViewById<TabSwitchView>(view, missingId) ?: return@bind
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            val root = view as ConstraintLayout
            missingId = 2131362183
            val filterClickPlaceholder = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131362210
            val goPermission = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131362215
            val groupShotButtons = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@bind
            missingId = 2131362242
            // The found view is not kept in the binding, but it must still be present; a null here
            // still reaches the throw below.
            ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = 2131362311
            val ivArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362317
            val ivCrown = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362318
            val ivCustomerService = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362319
            val ivFlash = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362331
            val ivHelp = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362333
            val ivSetting = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131362548
            val noService = ViewBindings.findChildViewById<ViewStub>(view, missingId) ?: return@bind
            missingId = 2131362615
            val permission = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = 2131362619
            ViewBindings.findChildViewById<TabView>(view, missingId) ?: return@bind
            missingId = 2131362662
            ViewBindings.findChildViewById<TabView>(view, missingId) ?: return@bind
            missingId = 2131362673
            val recordVideo = ViewBindings.findChildViewById<RecordOptionView>(view, missingId) ?: return@bind
            missingId = 2131362726
            val rvFilterSelector = ViewBindings.findChildViewById<FilterSelectorView>(view, missingId) ?: return@bind
            missingId = 2131362740
            val scroller = ViewBindings.findChildViewById<TabScrollerView>(view, missingId) ?: return@bind
            missingId = 2131362778
            val shot = ViewBindings.findChildViewById<ShotOptionView>(view, missingId) ?: return@bind
            missingId = 2131362779
            val shotHint = ViewBindings.findChildViewById<BoxStackLayout>(view, missingId) ?: return@bind
            missingId = 2131362780
            ViewBindings.findChildViewById<TabView>(view, missingId) ?: return@bind
            missingId = 2131362823
            val statusBar = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131362901
            val takePhoto = ViewBindings.findChildViewById<TakePhotoOptionView>(view, missingId) ?: return@bind
            missingId = 2131362949
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = 2131362952
            val topElasticSpace = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131363011
            val tvOpenPermission = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = 2131363181
            ViewBindings.findChildViewById<TabView>(view, missingId) ?: return@bind
            missingId = 2131363184
            val viewShutterAnimation = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = 2131363233
            val watermarkSuit = ViewBindings.findChildViewById<WatermarkSuitView>(view, missingId) ?: return@bind
            // Reached only when every lookup above found its view. It ends the lazy initializer
            // with the finished binding.
            return@lazy ActivityHomeBinding(
                root, btnCancel, btnComplete, cameraSwitch,
                filterClickPlaceholder, goPermission, groupShotButtons, ivArrow, ivCrown,
                ivCustomerService, ivFlash, ivHelp, ivSetting, noService,
                permission, recordVideo, rvFilterSelector, scroller, shot,
                shotHint, statusBar, takePhoto, topElasticSpace, tvOpenPermission,
                viewShutterAnimation, watermarkSuit
            )
        }
        // Runs only after an early exit. missingId still holds the ID of the lookup that failed,
        // and its resource name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
    /**
     * Assigned in initView. Any read before that, for example from onStop, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraXController: CameraController
    /**
     * Inflated from the noService ViewStub at most once. The isInitialized check stops a second
     * inflate, which a ViewStub does not allow once it has been replaced.
     */
    private lateinit var viewNoLocationService: View
    /**
     * Created on the first watermark tap. While it is non-null, further taps do not build another
     * dialog. onDestroy removes it as a global layout listener.
     */
    var watermarkEditor: WatermarkEditDialog? = null
    private var recordAnimator: ObjectAnimator? = null
    /**
     * A new BlockingDialog is assigned on every switch into shot mode while the free-usage flag is
     * false.
     */
    var ruleDialog: BlockingDialog? = null
    private var isFull = true
    private var isLocked = false
    /**
     * Current tab. onResume reads it to re-show shotHint, and the layout config screen gets it as
     * part of "is_shoting".
     */
    private var captureMode = CaptureMode.Mode_Photo
    /**
     * True only after the shot branch of onModeChanged. It limits the continuous-shot report in
     * onShot to that mode.
     */
    private var isContinuousShot = false
    /**
     * Set by the watermark type listener. Type 5 blocks the edit dialog, and updateWatermarkTime
     * uses the type to pick a date format.
     */
    var curWatermarkType = -1
    /** Whether the location item of the watermark is shown (set by the edit sheet). */
    var isReady = false
    /**
     * The filter picked by the user. It is kept while video and shot modes force NONE on the
     * preview, and photo mode applies it again.
     */
    private var filterType = FilterType.NONE
    /**
     * Set by onFilterClick and cleared by onBackPressed. onTakePhoto also reads it to choose
     * between two report events.
     */
    var filterPanelShown = false
    val uploadViewModel: UploadViewModel by viewModels()
    /**
     * Fetched lazily from the PreferenceStore holder, tied to this activity as context.
     */
    val settings: PreferenceStore by lazy { PreferenceStore.holder.getInstance(this) }
    private val inviteViewModel: InviteViewModel by viewModels()

    /**
     * Shared by the watermark buttons of all three option bars; MarkListResultCallback receives
     * the result.
     */
    private val markListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MarkListResultCallback(this)
    )
    /**
     * The result code is not checked here. Any returned intent with a "poi" string updates the
     * Location item, passing true where settingsLauncher passes null.
     */
    val watermarkLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        // The location list returns the picked place's name under "poi".
        { result -> result.data?.getStringExtra("poi")?.let { watermarkEditor?.updateItem(PropertyType.Location, it, true) } }
    )
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        // The text editor returns the property type's ordinal, the text and whether it changed.
        { result ->
            val data = result.data
            // Only an OK result with data is applied. The "type" extra defaults to 0 and indexes
            // PropertyType.values() directly, so a value outside that range throws
            // ArrayIndexOutOfBoundsException. A missing "value" becomes an empty string.
            if (result.resultCode == RESULT_OK && data != null) {
                watermarkEditor?.updateItem(
                    PropertyType.values()[data.getIntExtra("type", 0)],
                    data.getStringExtra("value") ?: "",
                    null
                )
            }
        }
    )
    /**
     * Each result is handed to a new DispatchingCallback built with 2 and this activity.
     */
    private val layoutConfigLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { DispatchingCallback(2, this).onActivityResult(it) }

    /**
     * The first read of binding here inflates and checks the whole layout.
     */
    override fun createContentView(): View {
        return binding.root
    }

    override fun initView() {
        // The watermark suit's background layout must be a GLCameraView. It both shows the preview
        // and publishes the recording time as "mm:ss" text.
        val containerView = binding.watermarkSuit.backgroundLayout as GLCameraView
        // Collected in lifecycleScope, so collection ends with the activity. Empty values are
        // skipped, so the duration label keeps its last text.
        containerView.recordingTimeState.onEach { time ->
            if (time.isEmpty()) return@onEach
            binding.recordVideo.tvDuration?.text = time
        }.launchIn(lifecycleScope)
        // Created before any listener below that reads cameraXController can fire, and after the
        // GL view it wraps has been obtained.
        cameraXController = CameraController(this, containerView)
        // Sizes the statusBar spacer to the system status bar height, so the controls sit below
        // it.
        binding.statusBar.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        binding.ivCustomerService.setOnClickListener(SettingsClickListener(this, 2))
        binding.ivCrown.setOnClickListener(ViewClickHandler(3, this))
        binding.ivFlash.setOnClickListener(ActionClickHandler(this, 2))
        binding.ivHelp.setOnClickListener(MainClickListener(2, this))
        binding.ivSetting.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        binding.filterClickPlaceholder.setOnClickListener(ActionClickListener(1, this))
        binding.cameraSwitch.setOnClickListener(CancelDialogClickListener(2, this))

        // Every tap is reported. Type 5 never opens the editor, and an editor that already exists
        // is not replaced.
        binding.watermarkSuit.setOnWatermarkViewClickListener { watermarkView: BaseWatermarkView<*> ->
            ReportManager.reportWithParam(2, "click", "btn", "ck_water_area")
            if (curWatermarkType != 5) {
                // Ref holders let WatermarkSaveCallback and LocationFilter share the tapped
                // watermark's info and type with this lambda.
                val typeRef = Ref.IntRef()
                val infoRef = Ref.ObjectRef<WatermarkInfo?>()
                if (watermarkView is BaseWatermarkView<*>) {
                    val watermarkInfo = watermarkView.watermarkInfo
                    infoRef.element = watermarkInfo
                    typeRef.element = watermarkInfo.type
                }
                // Before the first editor is shown, the Time part of the tapped watermark gets the
                // suit's accurate time as a string. The items are then built from that same info.
                if (watermarkEditor == null) {
                    val timeProperty = infoRef.element?.parts?.firstOrNull { it.type == PropertyType.Time }
                    timeProperty?.value = binding.watermarkSuit.getAccurateTime().toString()
                    val editor = WatermarkEditDialog(this, WatermarkOffsetListener(this))
                    watermarkEditor = editor
                    editor.onVisibilityChanged = WatermarkSaveCallback(this, infoRef)
                    watermarkEditor?.showItems(
                        EditItemMapper.toEditItems(infoRef.element!!),
                        OnItemEditLambda(this),
                        LocationFilter(typeRef, this)
                    )
                    // Touch handling on the foreground layout is turned off once the editor is up.
                    // onStopRecord turns it back on.
                    binding.watermarkSuit.foregroundLayout.setOnTouchHandleEnable(false)
                    ReportManager.reportWithParam(2, "show", "page", "watermark_edit_dialog")
                }
            }
        }
        // Registered before the selectWatermarkType(0) call below, so that call can reach
        // curWatermarkType if it reports a type.
        binding.watermarkSuit.setOnWatermarkTypeSelectedListener { type: Int ->
            curWatermarkType = type
        }
        // Every clock tick from the suit goes through the same path as server time updates.
        binding.watermarkSuit.setOnTimeUpdateListener { time: Long ->
            updateWatermarkTime(this, time)
        }
        binding.goPermission.setOnClickListener(RouterClickListener(4, this))
        binding.tvOpenPermission.setOnClickListener(SelectClickListener(this, 4))
        // Choosing NONE is not reported. Every choice is stored and applied to the preview at
        // once.
        binding.rvFilterSelector.setOnItemClickListener { _: Int, selectedType: FilterType ->
            if (selectedType != FilterType.NONE) {
                ReportManager.reportWithParam(2, "click", "filter_item", selectedType.name)
            }
            filterType = selectedType
            cameraXController.cameraView.setFilter(selectedType)
        }
        // Default watermark type 0. HomeRefreshAction2 is posted to the suit's queue, so it runs
        // after initView returns.
        binding.watermarkSuit.selectWatermarkType(0)
        binding.watermarkSuit.post(HomeRefreshAction2(this))
        // Forwards to the shot bar's listener, which is assigned later in initView. The null-safe
        // call does nothing if no listener is set.
        binding.btnCancel.bindClick {
            ReportManager.reportWithParam(2, "click", "btn", "continuous_cancel")
            binding.shot.onShotOptionsListener?.onCancel()
        }
        binding.btnComplete.bindClick {
            ReportManager.reportWithParam(2, "click", "btn", "save_end")
            binding.shot.onShotOptionsListener?.onComplete()
        }
        binding.cameraSwitch.setOnModeSwitchListener(object : TabSwitchView.OnModeSwitchListener {
            // Opens the puzzle report screen without changing captureMode. After 500 ms the tab
            // strip scrolls back to the current mode.
            override fun onExtraTabClicked() {
                val activity = this@HomeActivity
                activity.startActivity(Intent(activity, PuzzleReportActivity::class.java))
                binding.cameraSwitch.postDelayed({ binding.cameraSwitch.scrollToCurrentMode() }, 500L)
                ReportManager.reportWithParam(2, "click", "btn", "click_puzzle_tab")
            }

            override fun onModeChanged(mode: CaptureMode) {
                captureMode = mode
                // Branches on the ordinal, so the declaration order of CaptureMode decides the
                // bar. 0 is photo, 1 is video, and every higher ordinal takes the shot branch.
                when (mode.ordinal) {
                    0 -> {
                        isContinuousShot = false
                        binding.takePhoto.visibility = View.VISIBLE
                        binding.recordVideo.visibility = View.GONE
                        binding.shot.visibility = View.GONE
                        // Photo mode applies the user's stored filter again. Video and shot modes
                        // force NONE but leave filterType unchanged.
                        cameraXController.cameraView.setFilter(filterType)
                        binding.shotHint.visibility = View.GONE
                    }

                    1 -> { //视频
                        isContinuousShot = false
                        ReportManager.report("video_tab_sw")
                        binding.takePhoto.visibility = View.GONE
                        binding.recordVideo.visibility = View.VISIBLE
                        binding.shot.visibility = View.GONE
                        cameraXController.cameraView.setFilter(FilterType.NONE)
                        binding.shotHint.visibility = View.GONE
                    }

                    else -> { //连拍
                        isContinuousShot = true
                        binding.takePhoto.visibility = View.GONE
                        binding.recordVideo.visibility = View.GONE
                        binding.shot.visibility = View.VISIBLE
                        cameraXController.cameraView.setFilter(FilterType.NONE)
                        // The rule dialog appears on every switch into shot mode for as long as
                        // keyFreeUsageState reads false.
                        if (!settings.prefs.getBoolean(settings.keyFreeUsageState, false)) {
                            ruleDialog = BlockingDialog(this@HomeActivity).apply {
                                onConfirm = RuleConfirmAction(this@HomeActivity)
                            }
                            if (ruleDialog?.isShowing == false) {
                                ruleDialog?.show()
                                ReportManager.reportWithParam(2, "show", "dialog", "rule_dia")
                            }
                        }
                        // The slot boxes are cleared and shown only with camera permission. If
                        // permission is granted later, onResume shows them.
                        if (PermissionGroups.hasPermissions(
                                this@HomeActivity,
                                PermissionGroups.cameraPermissions
                            )
                        ) {
                            binding.shotHint.apply {
                                resetBoxes()
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
        binding.takePhoto.optionListener = (object : TakePhotoOptionListener {

            override fun onWatermarkClick() {
                ReportManager.reportWithParam(2, "click", "btn", "ck_water")
                MarkListActivity.WatermarkListLauncher.start(this@HomeActivity, markListLauncher)
            }

            override fun onTakePhoto() {
                // Both events carry the VIP flag. Only the event name depends on whether the
                // filter panel is open.
                if (filterPanelShown) {
                    ReportManager.reportWithParam(2, "take_photo_filter", "isvip", isVip().toString())
                } else {
                    ReportManager.reportWithParam(2, "take_photo_sw", "isvip", isVip().toString())
                }
                // VIP users go straight to the permission request. Others pass through
                // requireAccess with a feature key: the first lambda continues, the second
                // refreshes the crown and service icons.
                if (isVip()) {
                    requestMediaPermissions(this@HomeActivity)
                } else {
                    settings.requireAccess(
                        this@HomeActivity,
                        "take_photo",
                        { requestMediaPermissions(this@HomeActivity) },
                        { updateVipViews() })
                }
            }

            override fun onRefreshTime() {
                // The server time is fetched again; its ticks reach updateWatermarkTime through the
                // time observer.
                HomeViewModel.instance.fetchServerTime()
            }

            // requestCameraPermission asks for PermissionGroups.albumPermissions and continues
            // with OpenAlbumAction.
            override fun onAlbumClick() {
                ReportManager.reportWithParam(2, "click", "btn", "ck_album")
                if (isVip()) {
                    requestCameraPermission(this@HomeActivity)
                } else {
                    settings.requireAccess(
                        this@HomeActivity,
                        "album",
                        { requestCameraPermission(this@HomeActivity) },
                        { updateVipViews() })
                }
            }

            override fun onTeamClick() {
                // HomeDataLoader runs in lifecycleScope. Its response goes to TeamUserCallback,
                // which wraps a TeamVipStatusAction for this activity.
                lifecycleScope.launchForResponse(HomeDataLoader(HomeViewModel.instance), TeamUserCallback(TeamVipStatusAction(this@HomeActivity)))
            }

            // Opens the filter panel. The scroller and arrow become INVISIBLE so they keep their
            // space, and the bar's filter group is removed. onBackPressed undoes all of this.
            override fun onFilterClick() { //点击滤镜按钮
                ReportManager.reportWithParam(2, "click", "btn", "ck_filter")
                binding.rvFilterSelector.apply {
                    visibility = View.VISIBLE
                }
                binding.filterClickPlaceholder.apply {
                    visibility = View.VISIBLE
                }
                binding.scroller.apply {
                    visibility = View.INVISIBLE
                }
                binding.ivArrow.apply {
                    visibility = View.INVISIBLE
                }
                binding.takePhoto.binding.groupFilter.visibility = View.GONE
                AnimatorSet().apply {
                    playTogether(recordAnimator)
                    duration = 100
                    start()
                }
                filterPanelShown = true
            }
        })
        binding.recordVideo.onRecordOptionListener = (object : CaptureControl {
            override fun onWatermarkClick() {
                ReportManager.reportWithParam(2, "click", "btn", "ck_water")
                MarkListActivity.WatermarkListLauncher.start(this@HomeActivity, markListLauncher)
            }

            override fun onStartRecord(onStart: () -> Unit) {
                ReportManager.reportWithParam(2, "ck_video_start_recording", "isvip", isVip().toString())
                if (isVip()) {
                    startRecordingWithPermission(this@HomeActivity, onStart)
                } else {
                    // An owner means teamInfo.isOwner equals 1. A null user, team or flag counts
                    // as not an owner.
                    val teamUserInfo = TeamSession.getCurrentUser()
                    val isTeamOwner = if (teamUserInfo?.teamInfo != null) {
                        val owner = teamUserInfo.teamInfo!!.isOwner
                        owner != null && owner == 1
                    } else {
                        false
                    }
                    if (isTeamOwner) {
                        val userTeamInfo = TeamSession.getCurrentUser()
                        var vipExpired = false
                        if (userTeamInfo?.userInfo != null) {
                            val userInfo = userTeamInfo.userInfo!!
                            // Expired means the expiry time is more than 3600000 ms (one hour) in
                            // the past. For example, an expiry two hours ago counts as expired,
                            // but one 30 minutes ago does not.
                            if (userInfo.teamVipExpireTime < System.currentTimeMillis() - 3600000) {
                                vipExpired = true
                            }
                        }
                        // An owner with expired team VIP is sent to BelnoTorActivity, and the
                        // free-trial path is skipped.
                        if (vipExpired) {
                            BelnoTorActivity.start(this@HomeActivity, true)
                            return
                        }
                    }
                    // For a non-VIP user, HomeDismissLambda carries onStart into the path that
                    // continues, and SubFinishDialogLambda is the other callback.
                    settings.requireAccess(
                        this@HomeActivity,
                        "click_record",
                        HomeDismissLambda(this@HomeActivity, onStart),
                        SubFinishDialogLambda(this@HomeActivity)
                    )
                }
            }

            override fun onStopRecord(onStop: () -> Unit) {
                ReportManager.reportWithParam(2, "click", "btn", "ck_video_stop_recording")
                // A second stop request while the controller is already stopping is ignored.
                if (cameraXController.isStopping) {
                    return
                }
                val recordTime = cameraXController.cameraView.recordingTimeState.value
                // Expects "mm:ss" text. Fewer than two parts throws IndexOutOfBoundsException, and
                // non-digits throw NumberFormatException. "01:05" gives 65 s. "00:00" gives 0, so
                // the early return ignores stops in the first second.
                val time = recordTime.split(":")
                val mins = time[0]
                val secondsPart = time[1]
                val duration: Long = TimeUnit.SECONDS.toNanos(mins.toLong() * 60 + secondsPart.toLong())
                if (TimeUnit.NANOSECONDS.toSeconds(duration) < 1) return
                // Undoes startRecordingWithPermission, which turned off overlay touch, and shows
                // the toolbar again.
                binding.watermarkSuit.foregroundLayout.setOnTouchHandleEnable(true)
                setToolbarVisible(this@HomeActivity, true)
                val onCompleted = OnPhotoPickedLambda(this@HomeActivity, onStop)
                // The stop listener is attached before isRecording is cleared, so the save chain
                // (LocationNotifier, SaveNameHandler, then OnPhotoPickedLambda with onStop) is in
                // place when the recorder stops.
                if (cameraXController.isRecording()) {
                    val finishHandler = SaveNameHandler(cameraXController, onCompleted)
                    val cameraView = cameraXController.cameraView
                    val stopTask = LocationNotifier(finishHandler, cameraView)
                    val recorder = cameraView.recorder
                    recorder.onStopListener = stopTask
                    recorder.isRecording = false
                }
            }
        })
        // Stored shot settings, with defaults of 10 pictures, column-row 0 and head type 0,
        // rebuild the slot layout at startup.
        val p = settings.prefs.getInt(settings.keyPicturesCount, 10)
        val p2 = LayoutMode.values()[settings.prefs.getInt(settings.keyColumnRow, 0)]
        val p3 = WorkType.values()[settings.prefs.getInt(settings.keyHeadType, 0)]
        // applyShotSettings indexes values() again with these .index numbers, so each constant's
        // index must equal its ordinal.
        applyShotSettings(
            p,
            p2.index,
            p3.index
        )
        binding.shot.onShotOptionsListener = (object : ShotOptionListener {
            override fun onWatermarkClick() {
                ReportManager.reportWithParam(2, "click", "btn", "ck_water")
                MarkListActivity.WatermarkListLauncher.start(this@HomeActivity, markListLauncher)
            }

            // Sends the current settings to the layout screen. "is_shoting" is true only in shot
            // mode with pending photos. The result goes through layoutConfigLauncher.
            override fun onLayoutConfigClick() {
                val extras = Intent().apply {
                    putExtra("pictures_count", settings.prefs.getInt(settings.keyPicturesCount, 10))
                    putExtra("column_row", settings.prefs.getInt(settings.keyColumnRow, 0))
                    putExtra("head_type", settings.prefs.getInt(settings.keyHeadType, 0))
                    putExtra(
                        "is_shoting",
                        captureMode == CaptureMode.Mode_Shot && GlobalState.pending.isNotEmpty()
                    )
                }
                val intent = Intent(this@HomeActivity, LayoutConfigActivity::class.java)
                intent.putExtras(extras)
                layoutConfigLauncher.launch(intent)
            }

            override fun onRestoreClick() {
                // Does nothing when no photos are pending.
                if (GlobalState.pending.isNotEmpty()) {
                    showConfirmDialog(this@HomeActivity, "restore")
                    ReportManager.reportWithParam(2, "show", "dialog", "cancel_photo_dialog")
                }
            }

            override fun onShot() {
                // Reported only for the first photo of a continuous series, when nothing is
                // pending yet.
                if (isContinuousShot && GlobalState.pending.isEmpty()) {
                    ReportManager.reportWithParam(2, "ck_continuous_take", "isvip", isVip().toString())
                }
                if (isVip()) {
                    requestShotPermissions(this@HomeActivity)
                } else {
                    settings.requireAccess(
                        this@HomeActivity,
                        "shot_photo",
                        { requestShotPermissions(this@HomeActivity) },
                        { updateVipViews() })
                }
            }

            override fun onCancel() { //"放弃"
                showConfirmDialog(this@HomeActivity, "abandon")
                ReportManager.reportWithParam(2, "show", "dialog", "cancel_photo")
            }

            override fun onComplete() { //拼接
                // At least two pending photos are needed to combine. With fewer, a toast is built
                // from a string resource with "2" as its argument.
                if (GlobalState.pending.size >= 2) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        SavePhotoCoroutine2(this@HomeActivity, false).run()
                    }
                } else {
                    Toast.makeText(
                        this@HomeActivity,
                        getString(2132017364, "2"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        binding.watermarkSuit.foregroundLayout.setOnOrientationChangedListener { orientation: ScreenOrientation ->
            if (screenOrientation != orientation) {
                screenOrientation = orientation
                // Rotates the hint only when the orientation changes. Ordinal 0 gives 0°, 1 gives
                // 270° and 2 gives 90°. Other ordinals keep the current rotation.
                when (orientation.ordinal) {
                    0 -> binding.shotHint.rotation = 0f
                    1 -> binding.shotHint.rotation = 270f
                    2 -> binding.shotHint.rotation = 90f
                }
            }
        }
        binding.watermarkSuit.foregroundLayout.setOnOrientationChangedDrawListener {
            // While recording, each redraw after an orientation change sends the overlay bitmap to
            // the controller. A null bitmap is skipped.
            if (cameraXController.isRecording()) {
                val bitmap = binding.watermarkSuit.foregroundLayout.getBitmap()
                if (bitmap != null) {
                    cameraXController.setFilterBitmap(bitmap)
                }
            }
        }
        HomeViewModel.instance.apply {
            // The observer is bound to this activity's lifecycle. The server time is fetched here
            // and again in onRestart; it is the watermark clock.
            time.observe(this@HomeActivity, WatermarkTimeObserverAdapter(WatermarkTimeObserver(this@HomeActivity)))
            fetchServerTime()
        }
        val lms = getSystemService("location") as LocationManager
        // When the "gps" provider is off, the no-service stub is inflated and its two buttons are
        // wired. When it is on, nothing here hides an overlay that is already shown.
        if (!lms.isProviderEnabled("gps")) {
            if (!::viewNoLocationService.isInitialized) {
                viewNoLocationService = binding.noService.inflate()
            }
            val noServiceView = viewNoLocationService
            // Passing null still marks the overlay clickable, so taps on it are consumed and do
            // not reach the preview below.
            noServiceView.setOnClickListener(null)
            noServiceView.findViewById<View>(2131363042)?.setOnClickListener(SelectClickListener(noServiceView, 2))
            noServiceView.findViewById<View>(2131363038)?.setOnClickListener(
                LocationSettingsClickListener(noServiceView, this)
            )
        }
        // Fits a 4:3 preview between fixed top and bottom bars. Example at 3 px per dp on a
        // 1080-wide screen: the preview is 1080/3*4 = 1440, and content = status 72 + 204 + 1440 +
        // 402 = 2118. With a screenHeight of 2100, the difference is 18, which is within
        // topBarHeight 60, so the spacer becomes 42. With 2000, the difference is 118, so the
        // spacer is removed and the preview becomes 1440 − 58 = 1382.
        val metrics = DisplayMetrics()
        (getSystemService("window") as WindowManager).defaultDisplay.getMetrics(
            metrics
        )
        val bottomBarHeight = DpUtils.screenHeight(this)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val _h = DpUtils.dpToPx(this, 68f)
        val topBarHeight = _h - DpUtils.dpToPx(this, 48f)
        val _hh = DpUtils.dpToPx(this, 134f)
        // Integer division happens before the multiply. For example, a width of 1000 gives 333*4 =
        // 1332, not 1333.
        val height = metrics.widthPixels / 3 * 4
        val contentHeight = statusBarHeight + _h + height + _hh
        if (bottomBarHeight <= contentHeight) {
            val heightDiff = contentHeight - bottomBarHeight
            if (topBarHeight >= heightDiff) {
                val layoutParams = binding.topElasticSpace.layoutParams
                layoutParams.height = topBarHeight - heightDiff
                binding.topElasticSpace.layoutParams = layoutParams
            } else {
                binding.topElasticSpace.visibility = View.GONE
                val cameraLayoutParams = binding.watermarkSuit.layoutParams
                cameraLayoutParams.height = height - (heightDiff - topBarHeight)
                binding.watermarkSuit.layoutParams = cameraLayoutParams
            }
        }
        // Once the bar is laid out, the watermark is placed in the preview above it.
        binding.takePhoto.post { binding.watermarkSuit.foregroundLayout.layoutWaterMarkInVisibleRect(binding.takePhoto.top) }
    }

    override fun onBackPressed() {
        // Back first closes an open filter panel and restores the bar groups, scroller and arrow.
        // Only with no panel open does it fall through to the default.
        if (filterPanelShown) {
            binding.rvFilterSelector.visibility = View.GONE
            binding.filterClickPlaceholder.visibility = View.GONE
            val optionBinding = binding.takePhoto.binding
            optionBinding.group.visibility = View.VISIBLE
            optionBinding.groupFilter.visibility = View.VISIBLE
            binding.scroller.visibility = View.VISIBLE
            binding.ivArrow.visibility = View.VISIBLE
            filterPanelShown = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // False asks for light status bar icons, to suit a dark background.
        insetsController.isAppearanceLightStatusBars = false
        // Registered here and unregistered in onDestroy. A sticky PaySuccessEvent can be delivered
        // during this call.
        EventBus.getDefault().register(this)
        // Non-VIP users get the multi-product subscription page with source "splash". Its callback
        // launches the finish dialog through launchSafe, with SubFinishErrorHandler as the error
        // handler.
        if (!SubscribePricing.isVip()) {
            SubMultiProductsActivity.Starter.start(this, "splash") {
                AppHelpers.launchSafe(lifecycleScope, ::SubFinishErrorHandler) {
                    SubFinishDialogLauncher("splash", supportFragmentManager)
                }
            }
        }
    }

    override fun onDestroy() {
        // Local pay SDK data is cleared on every destroy, before the superclass runs.
        PaySdkManager.clearAllLocalData()
        super.onDestroy()
        watermarkEditor?.let {
            // The editor itself was added as a global layout listener on its root, so it is
            // removed here.
            it.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky, so a payment success posted before registration still arrives. cancelEventDelivery
     * is allowed only in POSTING mode, which this subscriber uses.
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.POSTING, sticky = true)
    fun onPaySuccessWithoutLoginEvent(event: PaySuccessEvent) {
        updateVipViews()
        // event.result is passed to DialogShowLambda as the team flag.
        val isTeam = event.result
        val dialog = BindLoginSuccessDialog(this)
        dialog.onConfirm = { FeatureFlags.startBindLogin(this, false, HomePrivacyLambda(this, dialog)) }
        dialog.onShow = DialogShowLambda(this, isTeam)
        dialog.show()
        try {
            EventBus.getDefault().cancelEventDelivery(event)
        } catch (e: EventBusException) {
            // Sticky delivery during registration has no active post to cancel.
        }
        // Removing the sticky event stops it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe
    fun updateTeamVipState(updateTeamVipState: TeamVipEvent) {
        updateVipViews()
    }

    override fun onRestart() {
        super.onRestart()
        // Every return from the background fetches the server time again, resetting the watermark
        // clock.
        HomeViewModel.instance.fetchServerTime()
    }

    override fun onResume() {
        super.onResume()
        ReportManager.report("main_pe_sw")
        updatePermissionHint()
        if (PermissionGroups.hasPermissions(
                this,
                PermissionGroups.locationPermissions
            )
        ) {
            // With location permission, live updates are observed. Without it, the last stored
            // location is shown instead.
            LocationHelper.observeLocation(this, LocationUpdateHandler(this), HomeTextActionHandler(this))
        } else {
            updateWatermarkLocation()
        }
        updateVipViews()
        // Re-shows the slot boxes in shot mode, for example after camera permission was granted in
        // another screen.
        if (captureMode == CaptureMode.Mode_Shot &&
            PermissionGroups.hasPermissions(this, PermissionGroups.cameraPermissions)
        ) {
            binding.shotHint.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        val camera = cameraXController.camera
        // A null camera or camera info counts as no flash unit. The icon is reset with false
        // before stopping.
        val hasFlashUnit = camera?.cameraInfo?.hasFlashUnit() ?: false
        updateFlashIcon(false, hasFlashUnit)
        super.onStop()
    }

    private fun updateVipViews() {
        // Exactly one of the two icons is visible: the crown for non-VIP users, customer service
        // for VIP users.
        binding.ivCrown.visibility = if (!isVip()) View.VISIBLE else View.GONE
        binding.ivCustomerService.visibility = if (!isVip()) View.GONE else View.VISIBLE
    }

    fun updateWatermarkLocation() {
        // Reads the stored location, altitude and coordinates from preferences and passes them to
        // the suit unchanged.
        val watermarkLocation = settings.getLocalLocation()
        val altitude = settings.getAltitude()
        val gaoDeLatLon = settings.getLatLng()
        binding.watermarkSuit.applyValues(
            watermarkLocation, altitude, gaoDeLatLon
        )
    }

    fun updatePermissionHint() {
        // The permission overlay stays visible as long as camera permission is missing.
        binding.permission.visibility =
            if (PermissionGroups.hasPermissions(this, PermissionGroups.cameraPermissions)) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    fun updateShotControls(showCancelComplete: Boolean) {
        binding.shot.binding.groupRestore.visibility =
            if (showCancelComplete) View.VISIBLE else View.GONE
        binding.groupShotButtons.visibility = if (showCancelComplete) View.VISIBLE else View.GONE
        binding.shot.tvExternal?.apply {
            visibility = if (showCancelComplete) View.VISIBLE else View.GONE
        }
        if (showCancelComplete) {
            // The counter shows pending against the stored target. For example, 3 pending photos
            // with a stored count of 10 passes "3" and "10" to the string.
            val s = GlobalState.pending.size.toString()
            val size = settings.prefs.getInt(settings.keyPicturesCount, 10).toString()
            binding.shot.tvExternal?.apply {
                text = getString(2132018206, s, size)
            }
        }

        // Full means pending has reached GlobalState.current.maxCount. With no current config,
        // this is false.
        val isFullShot = GlobalState.current?.let {
            GlobalState.pending.size >= it.maxCount
        } == true
        if (isFullShot) {
            binding.shot.binding.ivShutter.setImageResource(2131231387)
        } else {
            binding.shot.binding.ivShutter.setImageResource(2131231392)
        }

        // While a series is in progress, the mode scroller is hidden and swiping is disabled, so
        // the mode cannot change mid-series.
        binding.scroller.visibility = if (showCancelComplete) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.ivArrow.visibility = if (showCancelComplete) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.cameraSwitch.setScrollEnable(!showCancelComplete)
    }

    /**
     * Picks the flash icon from isFull; onStop passes false.
     */
    fun updateFlashIcon(isFull: Boolean, hasFlashUnit: Boolean) {
        if (hasFlashUnit) {
            binding.ivFlash.setImageResource(if (!isFull) 2131231360 else 2131231361)
        } else {
            binding.ivFlash.setImageResource(if (!isFull) 2131231360 else 2131231361)
        }
    }

    fun applyShotSettings(
        imageCount: Int,
        puzzleChoice: Int,
        avatarStyle: Int
    ) {
        // Both indices go straight into values(), so an index out of range throws
        // ArrayIndexOutOfBoundsException.
        val pl = LayoutMode.values()[puzzleChoice]
        val l = WorkType.values()[avatarStyle]
        // updateShotControls reads this config to tell whether the series is full.
        GlobalState.current = PhotoLimitConfig(imageCount, pl, l)
        // Lays out the boxes from the layout mode's count, the image count and the work type's
        // index, then marks one box per pending photo.
        binding.shotHint.setupBoxes(
            pl.count,
            imageCount,
            l.index
        )
        binding.shotHint.setFilledCount(GlobalState.pending.size)
    }

    fun pickImages() {
        // Single image, with the camera allowed in the picker.
        val options = MediaPickerLauncher.PickerOptions()
        options.context = this
        options.enableCamera = true
        options.columns = 0
        options.maxCount = 1
        MediaPickerLauncher(options).launch(
            object : ResultCallback {
                override fun onResult(imageMedias: ArrayList<ImageMedia>) {
                    // An empty result is ignored. Otherwise the first item's URI, if not null,
                    // becomes the editor's brand image and the suit is redrawn.
                    if (imageMedias.isNotEmpty()) {
                        val uri = imageMedias[0].uri
                        uri?.let {
                            watermarkEditor?.applyBrandImage(it)
                            binding.watermarkSuit.refreshView()
                        }
                    }
                }
            })
        ReportManager.reportWithParam(2, "show", "page", "album_page")
    }

    fun saveSnapshot() {
        // The overlay must already be laid out. createBitmap throws IllegalArgumentException for a
        // width or height of zero.
        val captureView = binding.watermarkSuit.foregroundLayout
        val width = captureView.width
        val height = captureView.height

        // 创建空的Bitmap作为目标画布
        val bitmap: Bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        // 将水印层内容绘制到bitmap上
        captureView.draw(Canvas(bitmap))

        // updateWatermarkTime calls this on each tick while recording, so the recorded overlay
        // follows the clock.
        cameraXController.setFilterBitmap(bitmap)
    }

    companion object {

        @JvmStatic
        fun isVip(): Boolean {
            return SubscribePricing.isVip()
        }

        @JvmStatic
        fun mergeBitmaps(activity: HomeActivity, bitmap: Bitmap?, bitmap2: Bitmap?): Bitmap? {
            val bitmap3: Bitmap?
            if (bitmap != null) {
                bitmap3 = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap3)
                canvas.drawBitmap(bitmap, 0f, 0f, null as Paint?)
                canvas.drawBitmap(bitmap2!!, 0f, 0f, null as Paint?)
                canvas.save()
                canvas.restore()
            } else {
                bitmap3 = null
            }
            return bitmap3
        }

        @JvmStatic
        fun requestCameraPermission(activity: HomeActivity) {
            PermissionGroups.request(
                activity,
                PermissionRequest(PermissionGroups.albumPermissions, OpenAlbumAction(activity)),
                MediaPermissionInfoProvider(activity)
            )
        }

        @JvmStatic
        fun requestShotPermissions(activity: HomeActivity) {
            PermissionGroups.requestAll(
                activity,
                listOf(
                    PermissionRequest(PermissionGroups.cameraPermissions),
                    PermissionRequest(PermissionGroups.storagePermissions)
                ),
                ShotCaptureAction(activity),
                HomeOverlayShowAction(activity),
                PermissionRationaleMapper(activity)
            )
        }

        @JvmStatic
        fun playShutterAnimation(activity: HomeActivity) {
            activity.binding.viewShutterAnimation.visibility = View.VISIBLE
            activity.binding.viewShutterAnimation.postDelayed(
                { activity.binding.viewShutterAnimation.visibility = View.GONE },
                50L
            )
        }

        @JvmStatic
        fun showConfirmDialog(activity: HomeActivity, restoreOrBack: String) {
            val dialog = SecureDialog(activity)
            val contentView = activity.layoutInflater.inflate(2131558509, null, false)
            var missingId = 2131362000
            val tv_abandon = ViewBindings.findChildViewById<TextView>(contentView, missingId)
            if (tv_abandon != null) {
                missingId = 2131362045
                val tv_reserve = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                if (tv_reserve != null) {
                    missingId = com.tools.pay.R.id.content
                    val cancel = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                    if (cancel != null) {
                        missingId = androidx.loader.R.id.title
                        val tv_title = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                        if (tv_title != null) {
                            val layout = contentView as ConstraintLayout
                            tv_title.text = activity.getString(2132017932)
                            cancel.text = activity.getString(2132017931)
                            tv_abandon.text = activity.getString(2132017464)
                            tv_reserve.text = activity.getString(2132017582)
                            when (restoreOrBack) {
                                "restore" -> {
                                    tv_title.text = activity.getString(2132017932)
                                    cancel.text = activity.getString(2132017931)
                                    tv_abandon.setOnClickListener(app.ui.click.ActionClickListener(1, dialog))
                                    tv_reserve.setOnClickListener(RestoreShotClickListener(activity, dialog))
                                }

                                "abandon" -> {
                                    tv_title.text = activity.getString(2132017930)
                                    cancel.text = activity.getString(2132017929)
                                    tv_abandon.setOnClickListener(CancelDialogClickListener(1, dialog))
                                    tv_reserve.setOnClickListener(AbandonShotClickListener(0, activity, dialog))
                                }
                            }
                            // The dialog's container must already exist, or !! throws.
                            dialog.container!!.addView(layout)
                            dialog.show()
                            return
                        }
                    }
                }
            }
            val resourceName = contentView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        @JvmStatic
        fun startRecordingWithPermission(activity: HomeActivity, startRecordingLogic: () -> Unit) {
            activity.binding.watermarkSuit.foregroundLayout.setOnTouchHandleEnable(false)
            PermissionGroups.requestAll(
                activity,
                listOf(
                    PermissionRequest(PermissionGroups.cameraPermissions),
                    PermissionRequest(PermissionGroups.audioPermissions),
                    PermissionRequest(PermissionGroups.storagePermissions)
                ),
                StartRecordingAction(activity, startRecordingLogic),
                HomeOverlayDismissAction(activity),
                MultiPermissionRationaleProvider(activity)
            )
        }

        @JvmStatic
        fun requestMediaPermissions(activity: HomeActivity) {
            PermissionGroups.requestAll(
                activity,
                listOf(
                    PermissionRequest(PermissionGroups.cameraPermissions),
                    PermissionRequest(PermissionGroups.storagePermissions)
                ),
                StartRecordingAction2(activity),
                HomeOverlayResetAction(activity),
                StoragePermissionInfoProvider(activity)
            )
        }

        @JvmStatic
        fun setToolbarVisible(activity: HomeActivity, visible: Boolean) {
            // Flash and settings icons are removed when hidden. The scroller and arrow become
            // INVISIBLE instead, so they keep their space, and mode swiping follows the same flag.
            val visibility = if (visible) View.VISIBLE else View.GONE
            val scrollVisibility = if (visible) View.VISIBLE else View.INVISIBLE
            with(activity.binding) {
                ivFlash.visibility = visibility
                ivSetting.visibility = visibility
                scroller.visibility = scrollVisibility
                ivArrow.visibility = scrollVisibility
                cameraSwitch.setScrollEnable(visible)
            }
        }

        @JvmStatic
        fun updateWatermarkTime(activity: HomeActivity, time: Long) {
            val watermarkSuit = activity.binding.watermarkSuit
            // With the time shown and the ticker already running, only the offset changes. For
            // example, a server time of 1_000_005_000 against a device time of 1_000_000_000 gives
            // an offset of 5000 ms. Otherwise the time is set and a ticker is started from it.
            if (watermarkSuit.timeEnabled && watermarkSuit.tickScheduled) {
                watermarkSuit.timeOffset = time - System.currentTimeMillis()
            } else {
                watermarkSuit.setViewTime(time)
                watermarkSuit.scheduleTicker(time)
            }
            activity.watermarkEditor?.let { editor ->
                val type = activity.curWatermarkType
                // Types 0, 2, 4 and 6 get the full weekday name. Type 11 adds seconds. Every other
                // type, including -1, gets the short weekday and minutes. SimpleDateFormat uses
                // the default locale.
                val text = if (type != 2 && type != 0 && type != 4 && type != 6) {
                    if (type == 11) {
                        SimpleDateFormat("yyyy/MM/dd EE HH:mm:ss").format(Date(time))
                    } else {
                        SimpleDateFormat("yyyy/MM/dd EE HH:mm").format(Date(time))
                    }
                } else {
                    SimpleDateFormat("yyyy/MM/dd EEEE HH:mm").format(Date(time))
                }
                editor.updateItem(PropertyType.Time, text, null)
            }
            // While recording, every tick redraws the overlay snapshot sent to the camera.
            if (activity.cameraXController.isRecording()) {
                activity.saveSnapshot()
            }
        }
    }

}
