/*
 * Hosts one watermark template inside a show-area view, builds the template picked by a type
 * number, and forwards time, location and info updates to it. selectWatermarkType pairs a template
 * with a preset rect, wraps both in a WatermarkEditor and sets timeEnabled; scheduleTicker then
 * starts or stops a main-thread ticker from that flag. The ticker shifts the device clock by
 * timeOffset and pushes the result to the content view and timeUpdateListener once per second. The
 * location methods write into the content view only when it is a BaseWatermarkView, and
 * updateLocation also persists the fix to PreferenceStore. EventBus registration and the ticker
 * follow attach and detach.
 */
package com.quarolia.truetimecamera.watermark.ui

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.watermark.edit.Orientation
import app.watermark.edit.PresetRects
import app.watermark.edit.WatermarkEditor
import com.tencent.map.geolocation.TencentLocation
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeViewModel
import app.prefs.PreferenceStore
import app.watermark.AltitudeWatermarkView
import app.watermark.BaseWatermarkView
import app.watermark.BrandWatermarkView
import app.watermark.CoordinateWatermarkView
import app.watermark.DefaultWatermarkView
import app.watermark.DeliveryWatermarkView
import app.watermark.FullWatermarkView
import app.watermark.LocationWatermarkView
import app.watermark.PhotoWatermarkView
import app.watermark.PropertyType
import app.watermark.SimpleWatermarkView
import app.watermark.TimeLocationWatermarkView
import app.watermark.TimeUpdateEvent
import app.watermark.WatermarkInfo
import app.watermark.WatermarkView
import app.watermark.WatermarkView2
import app.watermark.WatermarkView3
import app.watermark.WatermarkView4
import app.ui.binding.WatermarkPreviewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatermarkSuitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var watermarkViewClickListener: ((BaseWatermarkView<*>) -> Unit)? = null
    var watermarkTypeListener: ((Int) -> Unit)? = null
    var timeUpdateListener: ((Long) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guards against queuing the ticker twice: scheduleTicker posts only while this is false, and
     * selectWatermarkType clears it to force a restart.
     */
    var tickScheduled = false
    /**
     * True only for type 11; it decides whether the ticker runs and what getAccurateTime returns.
     */
    var timeEnabled = false
    private var accurateTime = System.currentTimeMillis()
    /**
     * Reference time minus device clock, e.g. a reference of 10_000 read when the clock shows
     * 9_000 gives 1_000, added to every tick.
     */
    var timeOffset = 0L
    /**
     * -1 marks that no second has been shown yet, so the next tick always updates.
     */
    private var lastSecond = -1L
    private val ticker = object : Runnable {
        override fun run() {
            // Polls every 200 ms but acts only when the whole second changes: 12_345 and 12_545
            // are both second 12, so only the first updates, and 13_005 updates again.
            val now = System.currentTimeMillis()
            val accurate = now + timeOffset
            val currentSecond = accurate / 1000
            if (currentSecond != lastSecond) {
                lastSecond = currentSecond
                accurateTime = accurate
                // Views get the time half a second ahead, e.g. 13_005 becomes 13_505, while the
                // listener and accurateTime keep the unshifted value.
                val tickTime = accurate + 500
                setViewTime(tickTime)
                timeUpdateListener?.invoke(accurateTime)
            }
            // Reposts itself on every run; only handler.removeCallbacks stops it.
            handler.postDelayed(this, 200)
        }
    }
    private lateinit var binding: WatermarkPreviewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.watermark_suit_view, this, true)
        binding = WatermarkPreviewBinding.bind(this)
        val ty = context.obtainStyledAttributes(attrs, R.styleable.WatermarkSuitView)
        // Index 0 of the styleable gives the stub's layout; the XML must set it, since a resource
        // of 0 leaves the ViewStub with no layout to inflate.
        binding.viewStubWatermark.layoutResource = ty.getResourceId(0, 0)
        ty.recycle()
        binding.viewStubWatermark.inflate()
        // Registered here and again on each attach; onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this)
    }

    fun setOnWatermarkViewClickListener(clickListener: (BaseWatermarkView<*>) -> Unit) {
        watermarkViewClickListener = clickListener
        // The lambda reads the field at click time, so a later assignment to
        // watermarkViewClickListener still takes effect.
        binding.watermarkForeground.setOnWaterMarkViewClickListener {
            watermarkViewClickListener?.invoke(it as BaseWatermarkView<*>)
        }
    }

    fun setOnWatermarkTypeSelectedListener(listener: (Int) -> Unit) {
        watermarkTypeListener = listener
    }

    fun setOnTimeUpdateListener(listener: (Long) -> Unit) {
        timeUpdateListener = listener
    }

    fun selectWatermarkType(type: Int) {
        // The listener hears the type before any view is built, including for types with no
        // template.
        watermarkTypeListener?.invoke(type)
        // Each type gets its own template class and preset rect, started at the shared model time
        // or the device clock; the type-to-style pairs are not in order, e.g. 3 uses style2 and 12
        // uses style14.
        val (newView, desiredRect) = when (type) {
            0 -> TimeLocationWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style3
            1 -> WatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style1
            2 -> CoordinateWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style4
            3 -> WatermarkView4(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style2
            4 -> WatermarkView3(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style5
            5 -> AltitudeWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style8
            6 -> WatermarkView2(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style6
            7 -> SimpleWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style7
            8 -> LocationWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style9
            9 -> BrandWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style10
            10 -> PhotoWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style11
            11 -> FullWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style12
            12 -> DefaultWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style14
            13 -> DeliveryWatermarkView(context, HomeViewModel.instance.time.value ?: System.currentTimeMillis()) to PresetRects.style13
            else -> null to null
        }
        timeEnabled = type == 11
        // Types must be 0 to 13; the else branch yields nulls, which the !! here does not accept.
        binding.watermarkForeground.setWaterMarkView(WatermarkEditor(context, newView!!, desiredRect!!))
        // The flag plus the layout and redraw requests make the area view pick up the new editor.
        binding.watermarkForeground.pendingOrientationUpdate = true
        binding.watermarkForeground.requestLayout()
        binding.watermarkForeground.invalidate()

        // Restart the ticker; it only runs for watermark type 11
        tickScheduled = false
        // For type 11 this sets timeOffset from the model time and posts the ticker; for other
        // types it removes it.
        scheduleTicker(HomeViewModel.instance.time.value ?: System.currentTimeMillis())
    }
    val degrees get() = binding.watermarkForeground.degrees

    fun refreshView() {
        val content = binding.watermarkForeground.watermarkView?.contentView
        if (content is BaseWatermarkView<*>) {
            // Re-runs the template's sizing with its present width and height.
            content.resize(content.width, content.height)
            binding.watermarkForeground.invalidate()
        }
    }

    fun getAccurateTime(): Long {
        // For type 11 this is the last ticked second, without the 500 ms shift; before any tick it
        // is the construction time.
        return if (timeEnabled) accurateTime else HomeViewModel.instance.time.value ?: System.currentTimeMillis()
    }

    fun setViewTime(time: Long) {
        val content = binding.watermarkForeground.watermarkView?.contentView
        if (content is BaseWatermarkView<*>) {
            content.setTime(time)
            binding.watermarkForeground.invalidate()
        }
    }

    fun scheduleTicker(currentTime: Long) {
        if (timeEnabled) {
            // Recomputed on every call, so a new reference time moves a running clock without
            // reposting it.
            timeOffset = currentTime - System.currentTimeMillis()
            if (!tickScheduled) {
                tickScheduled = true
                lastSecond = -1L
                // Removing before posting keeps at most one copy in the queue.
                handler.removeCallbacks(ticker)
                handler.post(ticker)
            }
        } else {
            tickScheduled = false
            handler.removeCallbacks(ticker)
        }
    }

    fun applyWatermarkInfo(info: WatermarkInfo) {
        val content = binding.watermarkForeground.watermarkView?.contentView
        if (content is BaseWatermarkView<*>) {
            content.applyWatermarkInfo(info)
        }
        // Redraws even when the content is not a BaseWatermarkView.
        binding.watermarkForeground.invalidate()
    }

    fun updateWatermarkInfo(info: WatermarkInfo) {
        val content = binding.watermarkForeground.watermarkView?.contentView
        if (content is BaseWatermarkView<*>) {
            val emptyLocationString = content.context.getString(R.string.mzsyxj_app_n_l_p)

            val selectedLocation = info.parts.find { it.type == PropertyType.Location }?.value
            val currentLocation = content.watermarkInfo.parts.find { it.type == PropertyType.Location }?.value
            // Blank or placeholder-string locations count as missing.
            val locationMissing = selectedLocation.isNullOrEmpty() || selectedLocation == emptyLocationString
            val locationDifferent = currentLocation != selectedLocation

            // When the incoming info lacks a location and differs from the shown one, the current
            // location and coordinate are copied into it and made visible, e.g. shown "Park" with
            // selected "" keeps "Park"; this mutates the caller's info.
            if (locationMissing && locationDifferent) {
                val location = info.parts.find { it.type == PropertyType.Location }
                location?.value = currentLocation!!
                location?.isShow = true
                val coordinate = info.parts.find { it.type == PropertyType.Coordinate }
                val currentCoordinate = content.watermarkInfo.parts.find { it.type == PropertyType.Coordinate }
                coordinate?.value = currentCoordinate?.value!!
                coordinate?.isShow = true
            }

            content.applyWatermarkInfo(info)
        }
        binding.watermarkForeground.invalidate()
    }

    fun applyValues(location: String?, altitude: String?, coordinate: Pair<Double, Double>?) {
        val content = binding.watermarkForeground.watermarkView?.contentView
        if (content is BaseWatermarkView<*>) {
            // Each apply call returns whether it changed anything; a null argument counts as
            // unchanged, and the view redraws only on a change.
            val locationChanged = location?.let { content.applyLocation(it) } ?: false
            val coordinateChanged =
                coordinate?.let { content.applyCoordinate(it.first, it.second) } ?: false
            // altitude must hold an integer string; "12.5" throws NumberFormatException.
            val altitudeChanged = altitude?.let { content.applyAltitude(it.toInt()) } ?: false

            if (locationChanged || coordinateChanged || altitudeChanged) {
                binding.watermarkForeground.invalidate()
            }
        }
    }

    fun notifyLocationChange(info: WatermarkInfo) {
        val content = binding.watermarkForeground.watermarkView?.contentView
        if (content is BaseWatermarkView<*>) {
            val selectedLocation = info.parts?.find { it.type == PropertyType.Location }?.value
            val currentLocation = content.watermarkInfo.parts.find { it.type == PropertyType.Location }?.value
            // On a mismatch, manual location mode is turned on for all templates and the shown
            // location is stored with its "label：" prefix removed, e.g. "Label：Park" is stored as
            // "Park".
            if (currentLocation != selectedLocation) {
                BaseWatermarkView.manualLocationEnabled = true
                val preferenceStore = PreferenceStore.holder.getInstance(content.context)
                preferenceStore?.putString(preferenceStore.keyLocalLocation, currentLocation?.removePrefix(content.getTypeLabel(PropertyType.Location) + "："))
            }
        }
        binding.watermarkForeground.invalidate()
    }

    fun updateLocation(gpsLocation: TencentLocation): String {
        val content = binding.watermarkForeground.watermarkView?.contentView
        var locationName = ""
        if (content is BaseWatermarkView<*>) {
            var locationChanged = false
            // With no POIs the location stays as is and the returned name is "".
            if (!gpsLocation.poiList.isNullOrEmpty()) {
                // A manual location found among the POI names is kept; otherwise, or with no
                // manual location, the first POI replaces it.
                content.getManualLocation()?.let {
                    if (it !in gpsLocation.poiList.map { poi -> poi.name }) {
                        locationName = gpsLocation.poiList[0].name
                        locationChanged = content.applyLocation(locationName)
                    }
                } ?: run {
                    locationName = gpsLocation.poiList[0].name
                    locationChanged = content.applyLocation(locationName)
                }
            }

            val coordinateChanged = content.applyCoordinate(
                gpsLocation.latitude, gpsLocation.longitude
            )
            // Truncates toward zero: 12.9 becomes 12 and -3.7 becomes -3.
            val altitudeChanged = content.applyAltitude(gpsLocation.altitude.toInt())

            if (locationChanged || coordinateChanged || altitudeChanged) {
                binding.watermarkForeground.invalidate()
            }
        }
        // Runs even when the content is not a BaseWatermarkView.
        storeLocation(gpsLocation, locationName)
        return locationName
    }

    /**
     * Stores the fix for the templates built later: coordinates as raw double bits, altitude in
     * whole metres, and the place shown, when this fix chose one.
     */
    private fun storeLocation(gpsLocation: TencentLocation, locationName: String) {
        val store = PreferenceStore.holder.getInstance(context)
        // Raw bits keep the doubles exact, so readers must use Double.fromBits; apply writes
        // asynchronously.
        store.prefs.edit()
            .putLong(store.keyLatitude, gpsLocation.latitude.toRawBits())
            .putLong(store.keyLongitude, gpsLocation.longitude.toRawBits())
            .putString(store.keyAltitude, gpsLocation.altitude.toInt().toString())
            .apply()
        // An empty name leaves the previously stored place in place.
        if (locationName.isNotEmpty()) {
            store.putString(store.keyLocalLocation, locationName)
        }
    }

    fun resetOrientation() {
        val view = binding.watermarkForeground
        // Degrees and continuous drawing are reset every time.
        view.degrees = 0f
        view.continuousDraw = false
        // Orientation work and the listener run only when leaving a non-portrait orientation, so
        // an already-portrait view fires no callback.
        if (view.orientation != Orientation.PORTRAIT) {
            view.orientation = Orientation.PORTRAIT
            view.applyOrientation()
            view.invalidate()
            view.orientationChangedListener?.invoke(view.orientation)
        }
    }

    fun applyAreaSize() {
        val view = binding.watermarkForeground
        // 有保存的位置，尝试应用
        if (view.savedX != -1f && view.savedY != -1f) {
            // The range is reset to the current view size before the saved position is applied, so
            // clampToBounds works against the present size.
            view.watermarkView?.updateRange(RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()))
            view.watermarkView?.let {
                it.left = view.savedX
                it.top = view.savedY
                // Locked: the next frame keeps this place instead of the default one.
                it.isDragging = false
                it.locked = true
                // Pulls the saved position inside the new range if the area has shrunk.
                it.clampToBounds()
            }
            view.invalidate()
            // 清除临时保存的位置
            view.savedX = -1f
            view.savedY = -1f
        }
    }

    /**
     * 获取背景图
     */
    val backgroundLayout: View get() = getChildAt(0)

    val foregroundLayout: WaterMarkShowAreaView get() = binding.watermarkForeground

    fun getTextOrDefault(propertyType: PropertyType, defaultText: String): String {
        val content = binding.watermarkForeground.watermarkView?.contentView
        return if (content is BaseWatermarkView<*>) {
            // Empty decorated text falls back to defaultText.
            content.decorateText(propertyType, defaultText).takeIf { it.isNotEmpty() } ?: defaultText
        } else {
            defaultText
        }
    }

    fun getWatermarkText(propertyType: PropertyType): String {
        val content = binding.watermarkForeground.watermarkView?.contentView
        return if (content is BaseWatermarkView<*>) {
            // Returns "" when no BaseWatermarkView is shown.
            content.getTypeLabel(propertyType)
        } else {
            ""
        }
    }

    /**
     * Stops receiving events and halts the clock ticker.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        handler.removeCallbacks(ticker)
        // Cleared so the next attach can post the ticker again.
        tickScheduled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init has already registered, and EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Passing clock plus timeOffset recomputes the same offset, e.g. 1_000 stays 1_000, so the
        // shifted clock survives detach and reattach.
        scheduleTicker(System.currentTimeMillis() + timeOffset)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TimeUpdateEvent) {
        // Only refresh events redraw; the event's time is not read here.
        if (event.refresh) {
            binding.watermarkForeground.invalidate()
        }
    }
}
