package app.watermark

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.location.CoordinateFormatter

/**
 * A watermark template: its views come from [getViewBinding], its parts from
 * [buildWatermarkInfo] for the given time, and [updateViews] writes the parts into the views.
 * The overlay feeds it new times, location fixes and edited parts afterwards.
 */
abstract class BaseWatermarkView<VB : ViewBinding>(
    context: Context,
    attrs: AttributeSet? = null,
    time: Long
) : FrameLayout(context, attrs) {

    /** The template's views, made once with the view. */
    val binding: VB

    /** The parts the template shows, in the template's own fixed order. */
    lateinit var watermarkInfo: WatermarkInfo

    /** Set once the edit sheet has applied parts: from then on their visibility is the user's. */
    private var partsEdited = false

    private var coordinate: Pair<Double, Double>? = null

    init {
        binding = getViewBinding()
        watermarkInfo = buildWatermarkInfo(time)
        updateViews()
    }

    abstract fun getViewBinding(): VB

    /** The template's default parts; the time part holds [time] in epoch milliseconds. */
    abstract fun buildWatermarkInfo(time: Long): WatermarkInfo

    /** Writes every part of [watermarkInfo] into the views. */
    abstract fun updateViews()

    /** The label a part is shown with, "" for none. */
    abstract fun getTypeLabel(propertyType: PropertyType): String

    /** A part's value as the template shows it, label included where it has one. */
    abstract fun decorateText(propertyType: PropertyType, text: String): String

    /** Shows edited parts. */
    open fun applyWatermarkInfo(watermarkInfo: WatermarkInfo) {
        this.watermarkInfo = watermarkInfo
        updateViews()
    }

    abstract fun setTime(time: Long)

    open fun setLocation(location: String) {
    }

    open fun setAddressVisible(visible: Boolean) {
    }

    open fun setCoordinateVisible(visible: Boolean) {
    }

    /** The location the user chose, while one is in force; null otherwise. */
    abstract fun getManualLocation(): String?

    /** Shows an edited location part. */
    fun updateLocation(location: String, show: Boolean) {
        partsEdited = true
        setLocation(location)
        setAddressVisible(show)
    }

    /** Keeps the coordinate part in step with a fix; templates also show it. */
    open fun setCoordinates(latitude: Double, longitude: Double) {
        val text = CoordinateFormatter.format(context, latitude, longitude)
        watermarkInfo.parts.firstOrNull { it.type == PropertyType.Coordinate }?.value = text
    }

    open fun setAltitude(value: Int) {
    }

    open fun showAltitudeGroup() {
    }

    /** Called with the first size the view gets. */
    open fun initSizeIfUnset(minWidth: Float, minHeight: Float) {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initSizeIfUnset(w.toFloat(), h.toFloat())
    }

    /**
     * Puts a location name (without label) into the location part. A template that was built
     * before any location was stored shows its address from now on, unless the user has chosen.
     * True when something changed.
     */
    fun applyLocation(location: String): Boolean {
        val part = watermarkInfo.parts.firstOrNull { it.type == PropertyType.Location } ?: return false
        val text = decorateText(PropertyType.Location, location)
        val reveal = !part.isShow && !partsEdited
        if (part.value == text && !reveal) return false
        part.value = text
        setLocation(location)
        if (reveal) {
            part.isShow = true
            setAddressVisible(true)
        }
        return true
    }

    /** Like [applyLocation], for the coordinates. */
    fun applyCoordinate(latitude: Double, longitude: Double): Boolean {
        val part = watermarkInfo.parts.firstOrNull { it.type == PropertyType.Coordinate }
        val reveal = part != null && !part.isShow && !partsEdited
        if (coordinate == latitude to longitude && !reveal) return false
        coordinate = latitude to longitude
        setCoordinates(latitude, longitude)
        if (reveal) {
            part!!.isShow = true
            setCoordinateVisible(true)
        }
        return true
    }

    /** Like [applyLocation], for the altitude in metres. */
    fun applyAltitude(altitude: Int): Boolean {
        val part = watermarkInfo.parts.firstOrNull { it.type == PropertyType.Altitude } ?: return false
        val reveal = !part.isShow && !partsEdited
        if (part.value == altitude.toString() && !reveal) return false
        part.value = altitude.toString()
        setAltitude(altitude)
        if (reveal) {
            part.isShow = true
            showAltitudeGroup()
        }
        return true
    }

    /** Lays the view out again at the given size and has it measured anew, e.g. after a brand image came. */
    fun resize(width: Int, height: Int) {
        layout(left, top, left + width, top + height)
        requestLayout()
        invalidate()
    }

    companion object {
        /**
         * Set when the user picked a location in the edit sheet: a new fix then keeps it while it
         * is still among the nearby places. Shared by every template.
         */
        var manualLocationEnabled = false
    }
}
