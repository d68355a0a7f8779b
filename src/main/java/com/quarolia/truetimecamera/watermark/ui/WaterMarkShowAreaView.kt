package com.quarolia.truetimecamera.watermark.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.quarolia.truetimecamera.R
import app.watermark.edit.Orientation
import app.watermark.edit.OrientationListener
import app.watermark.edit.ScaledWidthLambda
import app.watermark.edit.TouchSlopLambda
import app.watermark.edit.WatermarkEditor
import kotlin.math.abs

/**
 * A custom view that displays a watermark within a defined area and lets the user drag it.
 *
 * It listens for orientation changes and lays out the watermark for the current orientation.
 *
 * @param context The context.
 * @param attrs The XML attributes associated with this view.
 */
class WaterMarkShowAreaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, DEFAULT_STYLE) {

    /**
     * The watermark currently displayed in this area, or null if none is set.
     */
    private var waterMarkView: WatermarkEditor? = null

    /**
     * Holds a listener that is called when the watermark view is clicked.
     * The listener takes a [View] as an argument, representing the clicked view.
     * This allows external components to handle watermark click events.
     **/
    private var waterMarkViewClickListener: ((View) -> Unit)? = null

    /**
     * The x-coordinate of the touch down event on the screen.
     */
    private var touchDownX = 0f

    /**
     * The y-coordinate of the touch down event on the screen.
     */
    private var touchDownY = 0f

    /**
     * A flag to indicate if the last touch started on the watermark view.
     */
    private var touchOnWaterMark = false

    /**
     * Indicates whether touch events are enabled for this view.
     */
    private var touchEnabled = true

    /**
     * Indicates whether the touch has moved beyond the touch slop since the last touch down.
     */
    private var dragged = false

    /**
     * Holds a lazily initialized number representing the touch slop (the minimum distance a touch
     * must move to be considered a drag).
     **/
    private val touchSlop = lazy(TouchSlopLambda(context))

    /**
     * The x-coordinate of the last touch event.
     */
    private var lastTouchX = 0f

    /**
     * The y-coordinate of the last touch event.
     */
    private var lastTouchY = 0f

    /**
     * The x-coordinate of the watermark before it was moved into the visible area, or -1 if none is saved.
     */
    var savedX = -1f

    /**
     * The y-coordinate of the watermark before it was moved into the visible area, or -1 if none is saved.
     */
    var savedY = -1f

    /**
     * Lazily initialized value that holds the minimum bottom of the visible area.
     */
    private val minVisibleBottom: Lazy<Number> = lazy(ScaledWidthLambda(context))

    /**
     * A flag to indicate whether the orientation update is pending for the current view.
     */
    var pendingOrientationUpdate = false

    /**
     * Detects device orientation changes for this view.
     */
    private val orientationDetector = OrientationListener(context, this)

    /**
     * A callback that takes the new orientation of the device.
     */
    var orientationChangedListener: ((Orientation) -> Unit)? = null

    /**
     * A callback that is called when the view's orientation changes.
     * The listener does not take any arguments and simply provides a
     * triggering point for when the orientation change is detected.
     */
    private var orientationDrawListener: (() -> Unit)? = null

    /** The current orientation of the view, [Orientation.PORTRAIT] initially. */
    var orientation: Orientation = Orientation.PORTRAIT

    /**
     * Indicates whether the view is being drawn continuously.
     */
    var continuousDraw = false

    /**
     * A flag that is set to true when the view is created.
     */
    var initialized = true

    /**
     * The degrees of rotation of the view.
     */
    var degrees = 0f

    /** The companion object for the WaterMarkShowAreaView class. */
    companion object {
        /**
         * A value of 0 means no default style attribute is applied.
         */
        const val DEFAULT_STYLE = 0
    }

    init {
        initial()
    }

    /**
     * Gets the minimum visible bottom position as an integer.
     *
     * This is the minimum y-coordinate value of the visible area
     * that can be displayed on the screen.
     */
    private val minVisibleBottomPx: Int
        get() = minVisibleBottom.value.toInt()

    /**
     * Gets the touch slop.
     * Touch slop is the distance a touch can move before it is considered a swipe/scroll gesture.
     * @return The touch slop in pixels.
     */
    private val touchSlopPx: Int
        get() = touchSlop.value.toInt()

    /**
     * Gets the watermark associated with this view, the same as [getWaterMarkView].
     */
    val watermarkView: WatermarkEditor?
        get() = waterMarkView

    /** Initializes the view to its default state. */
    private fun initial() {
        // Check if the device supports orientation detection and enables it if so.
        if (orientationDetector.canDetectOrientation()) {
            // Enabling is skipped when the listener reports it cannot detect orientation.
            orientationDetector.enable()
        }
    }

    /**
     * Gets the watermark view associated with this container.
     *
     * @return The [WatermarkEditor] instance associated with this container, or null if not set.
     */
    fun getWaterMarkView(): WatermarkEditor? = waterMarkView

    /**
     * Sets the watermark view associated with this container.
     *
     * @param editor The [WatermarkEditor] instance to be associated with this container.
     */
    fun setWaterMarkView(editor: WatermarkEditor?) {
        // Update the watermark view reference
        this.waterMarkView = editor
    }

    /**
     * Moves the watermark into the visible area of this view and saves its previous position.
     *
     * @param visibleBottom The bottom of the visible area in screen coordinates.
     *
     * This function calculates the visible rectangle area of this view from the given bottom,
     * and moves the watermark to the bottom of this area unless it is already visible there.
     */
    fun layoutWaterMarkInVisibleRect(visibleBottom: Int) {
        // Return immediately if a position is already saved.
        // 如果已保存位置，直接返回。
        if (waterMarkView == null || !(savedX == -1f && savedY == -1f)) {
            return
        }

        // Get the visible rectangle area of the watermark view within its parent.
        // 获取水印视图在其父视图中的可见矩形区域。
        val rect = Rect()
        // This rect is in screen coordinates, matching visibleBottom. Only its top and its width
        // are used.
        getGlobalVisibleRect(rect)

        // Calculate the height of the visible area.
        // 计算可见区域的高度。
        var visibleHeight = visibleBottom - rect.top

        // Ensure the height is not less than the minimum visible bottom value.
        // 确保高度不小于最小可见底边值。
        if (visibleHeight < minVisibleBottomPx) {
            visibleHeight = minVisibleBottomPx
        }

        // Define the rectangle for the watermark view area.
        // 定义水印视图区域的矩形。
        val rectangle = Rect(0, 0, rect.right - rect.left, visibleHeight)


        // If the height of the visible area is greater than 0, check if the watermark is fully visible.
        // 如果可见区域的高度大于0，检查水印是否完全可见。
        if (visibleHeight > 0) {
            // The watermark counts as visible if its bottom, less a bottomPaddingScale share of
            // its height, lies above the area's bottom. For example, 900 + 200 - 200 × 0.1 = 1080
            // < 1200 counts as visible.
            val isBottomVisible = waterMarkView != null
                    && waterMarkView!!.top + waterMarkView!!.height - waterMarkView!!.height * waterMarkView!!.initConfig.bottomPaddingScale < rectangle.bottom

            // If the bottom of the watermark view is visible, clear the saved position and return.
            // 如果水印视图的底部可见，清除保存的位置并直接返回。
            if (isBottomVisible) {
                savedX = -1f
                savedY = -1f
                return
            }
        }

        // Save the current position of the watermark view.
        // 保存水印视图的当前位置。
        savedX = waterMarkView?.left ?: 0f
        // The watermark is set at this point, so the fallback of 0 is not used.
        savedY = waterMarkView?.top ?: 0f

        // Update the range of the watermark view to the visible area.
        // 将水印视图的范围更新为可见区域。
        waterMarkView?.updateRange(RectF(rectangle))

        // Calculate the new top position of the watermark view.
        // 计算水印视图的新顶部位置。
        val top = rectangle.height().toFloat() - waterMarkView!!.height.toFloat() - 10

        // Update the position of the watermark view.
        // 更新水印视图的位置。
        waterMarkView?.apply {
            left = waterMarkView?.left ?: 0f
            this.top = top
            isDragging = false
            locked = false
            clampToBounds()
        }

        // Invalidate the view to trigger a redraw.
        // 使视图无效，触发重绘。
        invalidate()
    }

    /** Applies the current orientation to the view. */
    fun applyOrientation() {
        waterMarkView?.let { view ->
            val oldOrientation = view.orientation
            // flipped tells onDraw to re-place the watermark once for the new frame; onDraw then
            // clears it.
            view.flipped = oldOrientation != orientation

            // Update the view's orientation
            view.orientation = orientation
            // In landscape the canvas is rotated 90°, so the drawing frame has width and height
            // swapped. For example, a 1080×1920 view gives a 1920×1080 range.
            val width = if (orientation == Orientation.PORTRAIT) this.width else this.height
            val height = if (orientation == Orientation.PORTRAIT) this.height else this.width
            val scaledWidth = width * view.initConfig.widthScale

            // For example, with an aspectScale of 0.5 and a scaledWidth of 540, the height is 270.
            // In landscape with changeScale, a scaledWidth of 960 gives 960 / 0.5 = 1920.
            var scaleHeight: Float = view.initConfig.aspectScale * scaledWidth
            if (waterMarkView?.initConfig?.changeScale == true) {
                // In landscape the height is derived by dividing by the aspect scale
                if (orientation != Orientation.PORTRAIT) {
                    scaleHeight = scaledWidth * 1 / view.initConfig.aspectScale
                }
            }

            // Update the view's range
            view.updateRange(RectF(0f, 0f, width.toFloat(), height.toFloat()))

            // Update the view's position and size
            view.apply {
                // scaleX/scaleY carry the target box used in onDraw for the bitmap and the measure
                // bounds. width/height are replaced there by the measured size.
                this.scaleX = scaledWidth
                this.scaleY = scaleHeight
                this.width = scaledWidth
                this.height = scaleHeight
                // initConfig.rectF holds fractions of the range. For example, a left of 0.1 with a
                // width of 1920 gives 192.
                val tempLeft = view.initConfig.rectF.left * width
                val tempTop = view.initConfig.rectF.top * height
                this.left = tempLeft
                this.top = tempTop
                isDragging = false
                locked = false
                clampToBounds()
            }
        }
    }

    /** Draws this view into a bitmap, taken from Glide's bitmap pool where possible. */
    fun getBitmap(): Bitmap? {
        // Check if the view has valid dimensions.
        if (width > 0 && height > 0) {
            // Create a new bitmap with the same size as the view.
            val bitmap = context?.let {
                // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 1080×1920 view needs about 8.3
                // MB.
                Glide.get(it).bitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
            } ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // Check if a bitmap was successfully created.
            if (bitmap != null) {
                // Create a canvas with the bitmap and draw the view on it.
                val canvas = Canvas(bitmap!!)
                // draw renders this view's onDraw, including the orientation rotation.
                draw(canvas)

                // Return the bitmap with the drawn view.
                return bitmap
            }
        }
        // If the view has no valid dimensions or a bitmap couldn't be created, return null.
        return null
    }

    /** Attach the view to the window and enable orientation detection. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (orientationDetector.canDetectOrientation()) {
            orientationDetector.enable()
        }
    }

    /** Detach the view from the window and disable orientation detection. */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detection is enabled again when the view is attached.
        orientationDetector.disable()
    }

    /**
     * Draws the view and its child views onto the canvas.
     *
     * @param canvas The canvas to draw on.
     */
    override fun onDraw(canvas: Canvas?) {
        // Check if the watermark view is null, and return if so
        waterMarkView?.let { waterMark ->
            // Get orientation of the view and apply the appropriate rotation
            val orientation = orientation
            if (orientation == Orientation.LANDSCAPE_RIGHT) {
                canvas?.translate(0.0f, height.toFloat())
                canvas?.rotate(-90.0f)
            } else if (orientation == Orientation.LANDSCAPE_LEFT) {
                canvas?.translate(width.toFloat(), 0.0f)
                canvas?.rotate(90.0f)
            }

            val theWidth: Float = waterMark.width
            val theHeight: Float = waterMark.height

            // Draw the watermark view if it has valid dimensions
            if (theWidth > 0f && theHeight > 0f) {
                // Create a bitmap for the watermark view
                val bitmapWidth = waterMark.scaleX.toInt()
                val bitmapHeight = waterMark.scaleY.toInt()
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                val canvasWatermark = Canvas(bitmap)

                // Measure the watermark view
                val widthSpec = MeasureSpec.makeMeasureSpec(bitmapWidth, MeasureSpec.AT_MOST)
                val heightSpec = MeasureSpec.makeMeasureSpec(bitmapHeight, MeasureSpec.AT_MOST)
                val contentView = waterMark.contentView
                contentView.measure(widthSpec, heightSpec)
                waterMark.width = contentView.measuredWidth.toFloat()
                waterMark.height = contentView.measuredHeight.toFloat()

                // Check whether the measured size differs from the last one
                val isInvalidateView =
                    if ((waterMark.startX != waterMark.width.toInt()) || waterMark.startY != waterMark.height.toInt()
                    ) {
                        true
                    } else {
                        false
                    }

                // The watermark is re-placed after a resize while not being dragged, or once after
                // a lock or an orientation flip.
                if ((isInvalidateView && !waterMark.isDragging) || waterMark.locked || waterMark.flipped) {
                    // Place the watermark at the bottom of its range
                    val initValue = waterMark.initConfig.range.bottom - (waterMark.height.toFloat() + waterMark.paddingBottom)

                    // A locked placement keeps the current top unless that would sink below the
                    // bottom position. A flipped placement ignores the old top, because it belongs
                    // to the other orientation's frame.
                    val currentTop: Float = if (waterMark.locked && !waterMark.flipped) {
                        (minOf(waterMark.top,initValue))
                    } else {
                        initValue
                    }

                    // Update left position
                    val currentLeft =
                        if (waterMark.left + waterMark.width > waterMark.initConfig.range.width()) {
                            waterMark.initConfig.range.width() - waterMark.width
                        } else {
                            waterMark.left
                        }

                    // Update the view's position
                    waterMark.apply {
                        left = currentLeft
                        top = currentTop
                        isDragging = false
                        locked = false
                        clampToBounds()
                    }
                } else if (isInvalidateView && waterMark.isDragging) {
                    // Keep the dragged watermark above the bottom of its range
                    val tempBottom = waterMark.top + waterMark.height.toFloat()
                    if (tempBottom > (waterMark.initConfig.range.bottom - waterMark.paddingBottom)) {
                        waterMark.top = waterMark.initConfig.range.bottom - waterMark.height.toFloat() - waterMark.paddingBottom
                    }
                    waterMark.clampToBounds()
                }

                // This records the new size and clears the one-shot flags, so the next frame does
                // not re-place the watermark again. It must run after both branches above have
                // read locked and flipped.
                if (isInvalidateView || waterMark.locked || waterMark.flipped) {
                    waterMark.startX = waterMark.width.toInt()
                    waterMark.startY = waterMark.height.toInt()
                    waterMark.locked = false
                    waterMark.flipped = false
                }

                // Draw the watermark view on the bitmap
                contentView.layout(
                    0, 0, waterMark.width.toInt(),
                    waterMark.height.toInt()
                )
                contentView.draw(canvasWatermark)

                // Save the bitmap with the updated content
                waterMark.bitmap = bitmap
            }

            // Draw the watermark bitmap at the updated position if it exists
            waterMark.bitmap?.let { watermark ->
                canvas?.drawBitmap(watermark, waterMark.left, waterMark.top, null)
            }

            // Draw the tag layout near the bottom-right corner.
            // Create the bitmap and canvas
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.layout_upper_right_tag_text, null)
            // The tag is inflated and rendered into a new fixed-size bitmap on every frame, and
            // measured with AT_MOST to fit it.
            val bitmap =
                Bitmap.createBitmap(
                    270,
                    63,
                    Bitmap.Config.ARGB_8888
                )
            val lcanvas = Canvas(bitmap)

            // Measure the content view
            val widthSpec = MeasureSpec.makeMeasureSpec(270, MeasureSpec.AT_MOST)
            val heightSpec = MeasureSpec.makeMeasureSpec(63, MeasureSpec.AT_MOST)
            contentView.measure(widthSpec, heightSpec)

            // Get the measured width and height
            val width = contentView.measuredWidth
            val height = contentView.measuredHeight

            // Layout and draw the content view
            contentView.layout(0, 0, width, height)
            contentView.draw(lcanvas)

            // Draw the content view on top of the canvas
            val leftMargin = 40;
            val topMargin = 40;
            // In landscape the drawing frame is this.height wide, because of the rotation. For
            // example, in portrait with a width of 1080 and a tag width of 250, x is 1080 - 250 -
            // 40 = 790.
            val x =
                (if (orientation == Orientation.PORTRAIT) {
                    this.width
                } else {
                    this.height
                }) - width - leftMargin
            val y =
                (if (orientation == Orientation.PORTRAIT) {
                    this.height
                } else {
                    this.width
                }) - height - topMargin
            canvas?.drawBitmap(bitmap, x.toFloat(), y.toFloat(), null)

            // Continue drawing the canvas if necessary
            if (continuousDraw) {
                // While continuousDraw is set, each frame schedules the next one 100 ms later, and
                // the draw listener (the recording overlay) follows it.
                postDelayed({
                    invalidate()
                    orientationDrawListener?.invoke()
                }, 100L)
            }
        }
    }

    /**
     * Handles the layout change of the view and applies the orientation update if necessary.
     *
     * @param changed True if the layout has changed, false otherwise.
     * @param left The new left position of the view.
     * @param top The new top position of the view.
     * @param right The new right position of the view.
     * @param bottom The new bottom position of the view.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout is when width and height are final, and applyOrientation reads them to size the
        // range.
        super.onLayout(changed, left, top, right, bottom)
        // Check if orientation update is pending
        if (pendingOrientationUpdate) {
            // Apply the orientation update
            applyOrientation()
            // Reset the pendingOrientationUpdate flag
            pendingOrientationUpdate = false
        }
    }

    /**
     * Handles touch events and updates the watermarked image position and drawing accordingly.
     *
     * @param event The motion event that triggered this callback.
     * @return Whether the touch event was consumed by this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Return false if touch handling is not enabled or if waterMarkView is null.
        if (!touchEnabled || waterMarkView == null || event == null) {
            // Returning false here for ACTION_DOWN means Android delivers no further events of
            // that gesture to this view.
            return false
        }

        // Get the touch coordinates.
        var touchX = event.x
        var touchY = event.y

        val displayTouchMargin = 10

        // Adjust touch coordinates if they are outside of the view's bounds.
        if (touchX < 0) touchX = displayTouchMargin.toFloat()
        // Out-of-range coordinates snap to 10 px inside the edge, not to the edge itself. For
        // example, with a width of 1080 an x of 1200 becomes 1070, and an x of -5 becomes 10.
        if (touchX > width - displayTouchMargin) touchX = (width - displayTouchMargin).toFloat()
        if (touchY < 0) touchY = displayTouchMargin.toFloat()
        if (touchY > height - displayTouchMargin) touchY = (height - displayTouchMargin).toFloat()

        // Handle touch events based on their action.
        when (event.action) {
            // Handle down touch events.
            MotionEvent.ACTION_DOWN -> {
                // The down position and the hit test use the raw event coordinates, not the
                // clamped ones.
                dragged = false
                touchDownX = event.x
                touchDownY = event.y

                // Determine if the touch is on the watermark view.
                val coords = if (orientation == Orientation.LANDSCAPE_RIGHT) {
                    // The canvas is rotated in onDraw, so the touch point is mapped back into the
                    // rotated frame. LANDSCAPE_RIGHT drew local (x, y) at screen (y, height - x),
                    // so the inverse is (height - y, x). LANDSCAPE_LEFT drew it at (width - y, x),
                    // so the inverse is (y, width - x).
                    Pair(height - touchDownY, touchDownX)
                } else if (orientation == Orientation.LANDSCAPE_LEFT) {
                    Pair(touchDownY, width - touchDownX)
                } else {
                    Pair(touchDownX, touchDownY)
                }
                val localX = coords.first
                val localY = coords.second
                val view = waterMarkView!!
                // The edges count as inside the watermark.
                touchOnWaterMark =
                    !(localX < view.left || localX > view.left + view.width ||
                      localY < view.top  || localY > view.top  + view.height)
            }
            // Handle move touch events.
            MotionEvent.ACTION_MOVE -> {
                // Update the dragging state.
                val dx = touchX - touchDownX
                val dy = touchY - touchDownY

                // Ignore moves within the touch slop.
                if (abs(dx) < touchSlopPx &&
                    abs(dy) < touchSlopPx
                ) {
                    // A move inside the slop returns before lastTouchX/lastTouchY are updated. The
                    // first move past the slop therefore applies the whole distance since the down
                    // event, and the watermark catches up with the finger.
                    return false
                }
                // Once set, this stays true until ACTION_UP, so a gesture that crosses the slop is
                // never reported as a click, even if it returns to its start.
                dragged = true

                // Update the watermarked image position and drawing
                if (touchOnWaterMark) {
                    val deltaX = touchX - lastTouchX
                    val deltaY = touchY - lastTouchY
                    // Deltas get the same rotation as the hit test, without the translation,
                    // because a translation cancels out in a difference.
                    val point = if (orientation == Orientation.LANDSCAPE_RIGHT) {
                        -deltaY to deltaX
                    } else if (orientation == Orientation.LANDSCAPE_LEFT) {
                        deltaY to -deltaX
                    } else {
                        deltaX to deltaY
                    }

                    val currentView = waterMarkView
                    if (currentView != null) {
                        val (x, y) = point
                        currentView.isDragging = true
                        currentView.left += x
                        currentView.top += y
                        currentView.clampToBounds()
                    }
                    invalidate()
                }
            }
            // Handle up touch events.
            MotionEvent.ACTION_UP -> {
                // Check if the touch event was a click and not a drag.
                if (touchOnWaterMark && !dragged) {
                    // The listener receives the watermark's content view, not this area view.
                    waterMarkViewClickListener?.invoke(waterMarkView!!.contentView)
                }

                // Reset the dragging state.
                dragged = false
                touchOnWaterMark = false
            }
            // Ignore all other touch events.
            else -> return false
        }

        // Update the last touch coordinates.
        lastTouchX = touchX
        lastTouchY = touchY
        return true
    }

    /**
     * Sets a listener to be called when the view draw is orientation-dependent.
     *
     * @param listener The listener callback that will be called when the view draw is orientation-dependent.
     */
    fun setOnOrientationChangedDrawListener(listener: () -> Unit) {
        this.orientationDrawListener = listener
    }

    /**
     * Sets the listener to handle any orientation changes of the device.
     *
     * @param listener A lambda function that will be called with the new device orientation
     * as an argument.
     */
    fun setOnOrientationChangedListener(listener: (Orientation) -> Unit) {
        this.orientationChangedListener = listener
    }

    /**
     * Sets the listener for the watermark view click event.
     *
     * @param listener The lambda expression to be executed when the watermark view is clicked.
     */
    fun setOnWaterMarkViewClickListener(listener: (View) -> Unit) {
        waterMarkViewClickListener = listener
    }

    /**
     * Sets whether the view should handle touch events.
     *
     * @param enable Whether to handle touch events or not.
     */
    fun setOnTouchHandleEnable(enable: Boolean) {
        touchEnabled = enable
    }
}
