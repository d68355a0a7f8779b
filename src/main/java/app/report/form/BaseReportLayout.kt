/*
 * Renders an editable report form inside a ConstraintLayout. A subclass names the layout and
 * container ids, and the base inflates and binds them at construction. It then fills a custom
 * header from a property list and a content area from extraItems. populateProperties and
 * rebuildContent redraw their regions from this shared state, and both end by calling
 * updateModified, which compares that state against getInitialProperties and notifies
 * onEditListener only when the flag flips. Image cells forward clicks to DispatchClickListener and
 * text rows to ItemClickListener, while selectedKey decides which image gets the blue border and
 * showHighlight blinks a border around the default header.
 */
package app.report.form

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.quarolia.truetimecamera.App
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity
import com.quarolia.truetimecamera.report.UpdateItemProps
import app.puzzle.editor.PuzzleHeaderProperty
import app.util5.DpUtils
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseReportLayout(
    context: PuzzleReportActivity,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    //-------------------- 属性 -------------------//

    var headerDefaultContainer: LinearLayout? = null
    /**
     * Null when the subclass keeps the default id of 0 and no view carries it; populateProperties
     * then stores the data but draws no custom rows.
     */
    var headerCustomContainer: LinearLayout? = null
    var contentContainer: LinearLayout? = null

    /**
     * Id of the selected ImageItem; rebuildContent and updateImageSelection compare it with each
     * image's id to decide which one gets the border.
     */
    var selectedKey: String? = null
    /**
     * Created lazily by showHighlight as a sibling of the default header, and reused on later
     * calls.
     */
    var highlightView: View? = null
    var highlightAnimation: AlphaAnimation? = null

    /**
     * Last modification state sent to onEditListener, so updateModified notifies only when the
     * state changes.
     */
    var modified = false

    //-------------------- 监听器 -------------------//

    var onExtraImageEditListener: ((ReportItem.ImageItem) -> Unit)? = null
    var onExtraTextEditListener: ((View, ReportItem.TextItem) -> Unit)? = null

    // 是否修改回调 (Boolean: true=有修改)
    var onEditListener: ((Boolean) -> Unit)? = null

    //-------------------- 状态数据 -------------------//

    var properties: List<PuzzleHeaderProperty> = mutableListOf()
    /**
     * Ordered mix of text and image items; rebuildContent draws them in this order, and any entry
     * here counts as a modification.
     */
    val extraItems = mutableListOf<ReportItem>()

    //-------------------- 标志位 -------------------//

    // 每排显示的图片列数
    private var currentColumnCount = 1

    /**
     * Setting a value redraws the whole content area; the value must be at least 1, because
     * rebuildContent passes it to chunked, which rejects smaller sizes.
     */
    var columnCount: Int
        get() = currentColumnCount
        set(value) {
            currentColumnCount = value
            rebuildContent()
        }

    /**
     * Fixed at true; subclasses change editability by overriding isEditable instead.
     */
    val editable: Boolean = true

    init {
        // The abstract layoutId is read while the base constructor runs, before subclass fields
        // are initialised, so overrides must compute it without their own state, as getters
        // returning constants do.
        val layoutId = layoutId
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true)
        }
        // Runs after inflation so the container ids resolve inside the inflated tree.
        bindViews()
    }

    //-------------------- 抽象方法 -------------------//

    @get:LayoutRes
    abstract val layoutId: Int

    abstract val contentContainerId: Int

    abstract val headerDefaultContainerId: Int

    open val headerCustomContainerId: Int
        get() = 0

    /**
     * Baseline for isModified and resetToInitial; isModified compares it index by index with
     * properties.
     */
    abstract fun getInitialProperties(): List<PuzzleHeaderProperty>

    //-------------------- 通用方法 -------------------//

    open fun bindViews() {
        headerDefaultContainer = findViewById(headerDefaultContainerId)
        headerCustomContainer = findViewById(headerCustomContainerId)
        contentContainer = findViewById(contentContainerId)
    }

    /**
     * Reports a change as soon as one check differs: any extra item, a column count other than 1,
     * a different property count, or a differing value or visibility at the same index. For
     * example, with no extra items and one column, hiding the second property makes index 1 differ
     * in isVisible and returns true.
     */
    open fun isModified(): Boolean {
        if (extraItems.isNotEmpty()) {
            return true
        }

        if (columnCount != 1) {
            return true
        }

        val initialProperties = getInitialProperties()
        if (properties.size != initialProperties.size) {
            return true
        }

        val size = properties.size
        for (i in 0 until size) {
            val CurrentProperty = properties[i]
            val initialProperty = initialProperties[i]

            // A property with id "date" is skipped, so a changed date alone never marks the report
            // as modified.
            if (CurrentProperty.id == "date") {
                continue
            }

            if (CurrentProperty.value != initialProperty.value ||
                CurrentProperty.isVisible != initialProperty.isVisible
            ) {
                return true
            }
        }
        return false
    }

    val currentImageCount: Int
        get() = extraItems.count { it is ReportItem.ImageItem }

    //-------------------- 其他方法 -------------------//

    open fun createInfoRow(
        parent: LinearLayout,
        key: String,
        value: String
    ): TextView {
        // Builds one header line from the key/value string resource, with a 4dp top margin and
        // 16sp black text; the caller adds it to the container.
        val textView = TextView(context)
        val params = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.topMargin = DpUtils.dpToPx(textView.context, 4f)
        textView.layoutParams = params
        textView.text = App.application.getString(R.string.header_info_item, key, value)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.setTextColor(Color.BLACK)
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        return textView
    }

    /**
     * The Long is passed to format as a Number and so is read as epoch milliseconds; the pattern
     * comes from a string resource and is applied with Locale.CHINA.
     */
    open fun formatDate(timestamp: Long): String {
        val pattern = App.application.getString(R.string.date_format_yyyy_mm_dd)
        return SimpleDateFormat(
            pattern,
            Locale.CHINA
        ).format(timestamp)
    }

    /**
     * Rebuilds every view in contentContainer from extraItems: each text item becomes its own
     * vertical row, and each run of consecutive image items becomes a grid with columnCount cells
     * per row. Returns at once when no content container was bound.
     */
    fun rebuildContent() {
        val container = contentContainer ?: return

        // 查找最近的 NestedScrollView 祖先
        var parent: ViewParent? = container.parent
        // Walks up the parents until it reaches a NestedScrollView or the root; scrollView stays
        // null when the container is not inside one.
        while (parent != null && parent !is NestedScrollView) {
            parent = (parent as? View)?.parent
        }
        val scrollView = parent as? NestedScrollView

        // The scroll position is saved before the views are removed, since emptying the container
        // can shorten the scroll content and clamp the position.
        val scrollY = scrollView?.scrollY ?: 0

        // 重建前锁定当前高度
        val originHeight = container.height
        // Holding the old height as the minimum stops the container collapsing while it is empty,
        // so the page does not jump; a container not yet laid out has height 0 and is left alone.
        if (originHeight > 0) {
            container.minimumHeight = originHeight
        }

        contentContainer?.removeAllViews()

        var i = 0
        // The index is advanced inside each branch, because the image branch consumes a whole run
        // of items at once.
        while (i < extraItems.size) {
            when (val item = extraItems[i]) {
                is ReportItem.TextItem -> {
                    // 按行声明 LinearLayout 垂直布局
                    val row = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        layoutParams = LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = DpUtils.dpToPx(context, 16f)
                        }
                        // A click anywhere in the row passes the row view and its text item to
                        // ItemClickListener.
                        setOnClickListener(ItemClickListener(this@BaseReportLayout, this, item))
                    }

                    // 标题
                    if (item.title.isNotEmpty()) {
                        val titleView = TextView(context).apply {
                            text = item.title
                            includeFontPadding = false
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                            setTextColor(Color.BLACK)
                            paint.isFakeBoldText = true
                        }
                        row.addView(titleView)
                    }

                    // 内容
                    if (item.content.isNotEmpty()) {
                        val contentView = TextView(context).apply {
                            text = item.content
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            setTextColor(Color.BLACK)
                            layoutParams = LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT
                            ).apply {
                                // The 4dp gap is added only when a title sits above the content.
                                if (item.title.isNotEmpty()) {
                                    topMargin = DpUtils.dpToPx(context, 4f)
                                }
                            }
                        }
                        row.addView(contentView)
                    }

                    container.addView(row)
                    i++
                }

                is ReportItem.ImageItem -> {
                    // Collects consecutive image items up to the next text item or the end,
                    // leaving i on the first item not taken.
                    val imageGroup = mutableListOf<ReportItem.ImageItem>()
                    while (i < extraItems.size && extraItems[i] is ReportItem.ImageItem) {
                        imageGroup.add(extraItems[i] as ReportItem.ImageItem)
                        i++
                    }

                    val gapPx = DpUtils.dpToPx(context, 10f)
                    val paddingPx = DpUtils.dpToPx(context, 2f)
                    val selectedBorderColor = Color.parseColor("#0091FF")

                    // For example, five images with columnCount 2 give rows of 2, 2 and 1.
                    val rows = imageGroup.chunked(columnCount)
                    rows.forEach { rowItems ->
                        val rowLayout = LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            layoutParams = LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT
                            ).apply {
                                topMargin = DpUtils.dpToPx(context, 8f)
                            }
                        }

                        // Always creates columnCount equally weighted cells, so a short last row
                        // keeps the same cell width; its spare cells stay empty grey boxes with no
                        // click handler.
                        for (c in 0 until columnCount) {
                            val cellLayout = FrameLayout(context).apply {
                                setBackgroundColor(Color.parseColor("#F5F5F5"))
                                layoutParams = LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.WRAP_CONTENT,
                                    1f
                                ).apply {
                                    if (c > 0) marginStart = gapPx
                                }
                            }

                            if (c < rowItems.size) {
                                val img = rowItems[c]
                                val isSelected = (selectedKey == img.id)

                                val imageView = ImageView(context).apply {
                                    // The id stored in the tag lets updateImageSelection find this
                                    // image later without a rebuild.
                                    tag = img.id

                                    layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT
                                    )

                                    adjustViewBounds = true
                                    scaleType = ImageView.ScaleType.FIT_CENTER

                                    // A selected image gets a transparent rectangle with a 2dp
                                    // blue stroke as its foreground, drawn over the bitmap.
                                    foreground = if (isSelected) {
                                        GradientDrawable().apply {
                                            shape = GradientDrawable.RECTANGLE
                                            setColor(Color.TRANSPARENT)
                                            setStroke(
                                                paddingPx, selectedBorderColor
                                            )
                                        }
                                    } else null
                                }

                                Glide.with(context)
                                    .load(img.uri)
                                    .fitCenter()
                                    .into(imageView)

                                cellLayout.addView(imageView)
                                cellLayout.setOnClickListener(DispatchClickListener(0, this@BaseReportLayout, img))
                            }
                            rowLayout.addView(cellLayout)
                        }

                        container.addView(rowLayout)
                    }
                }
            }
        }

        // Content changes are reported here, so removeItemById and the columnCount setter need no
        // separate check.
        updateModified()

        // One-shot listener: after the next layout pass it removes itself, releases the minimum
        // height and restores the saved scroll position.
        container.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                container.minimumHeight = 0
                scrollView?.scrollTo(0, scrollY)
            }
        })
    }

    /**
     * Removes every item with that id, clearing the selection first if it pointed at that id, then
     * redraws.
     */
    fun removeItemById(id: String) {
        if (selectedKey == id) {
            // 清理选中
            selectedKey = null
        }

        extraItems.removeAll { it.id == id }
        rebuildContent()
    }

    /**
     * Restores the template state. The column count is written to the backing field, so the
     * setter's rebuild is skipped and the content is rebuilt only once below.
     */
    open fun resetToInitial(callback: UpdateItemProps) {
        // 1. 获取初始状态
        val initialProperties = getInitialProperties()

        // 2. 清空所有扩展数据
        extraItems.clear()

        // 3. 重置列数
        currentColumnCount = 1

        // 4. 恢复 Header 数据
        populateProperties(initialProperties)

        rebuildContent()

        // Set and reported as false even if updateModified already did so above, so the listener
        // always ends on the unmodified state.
        modified = false
        onEditListener?.invoke(false)

        // 5. 回调当前属性
        callback.invoke(properties)
    }

    /**
     * Cancels and drops the blink, then hides the border view; when no highlight view exists yet,
     * each step is skipped.
     */
    fun hideHighlight() {
        highlightAnimation?.cancel()
        highlightAnimation = null
        highlightView?.clearAnimation()
        highlightView?.visibility = View.GONE
    }

    /**
     * Shows a blinking border around the default header when the layout is editable, the header is
     * visible and it has at least one visible child other than the border itself. Otherwise any
     * current highlight is hidden.
     */
    fun showHighlight() {
        // 权限判断（由子类决定）
        if (!isEditable()) {
            return
        }

        // Header 必须存在
        val header = headerDefaultContainer ?: run {
            hideHighlight()
            return
        }

        // Header 必须显示
        if (header.visibility != View.VISIBLE) {
            hideHighlight()
            return
        }

        // Header 内必须有「可见 child」（排除 highlightView 自己）
        val hasVisibleChild = header.children.any {
            it != highlightView && it.visibility == View.VISIBLE
        }

        if (!hasVisibleChild) {
            hideHighlight()
            return
        }

        // highlightView 懒创建
        if (highlightView == null) {
            // The border is added as a sibling constrained to the header, so the header's parent
            // must be a ConstraintLayout; otherwise nothing is shown.
            val parent = header.parent as? ConstraintLayout ?: return

            val gapPx = DpUtils.dpToPx(context, 10f)

            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                // Negative margins extend the border 10dp beyond each edge of the header.
                setMargins(-gapPx, -gapPx, -gapPx, -gapPx)
                topToTop = header.id
                bottomToBottom = header.id
                startToStart = header.id
                endToEnd = header.id
            }

            highlightView = View(context).apply {
                id = View.generateViewId()
                layoutParams = params
                setBackgroundResource(R.drawable.shape_header_border)
                visibility = View.GONE
            }

            parent.addView(highlightView)
        }

        val target = highlightView ?: return
        target.visibility = View.VISIBLE

        // The old listener is detached before cancelling, because cancelling a running animation
        // reports its end, and the old listener would then hide the view that was just made
        // visible.
        highlightAnimation?.setAnimationListener(null)
        highlightAnimation?.cancel()
        // Fades from 1 to 0 in 500ms and then reverses; repeatCount 4 gives five runs, about 2.5
        // seconds, ending at alpha 0, after which the listener sets the view to GONE.
        highlightAnimation = AlphaAnimation(1f, 0f).apply {
            duration = 500L
            repeatMode = Animation.REVERSE
            repeatCount = 4
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    target.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationStart(animation: Animation?) {}
            })
        }

        target.startAnimation(highlightAnimation)
    }

    /**
     * 设置 Header 的点击事件
     */
    fun setOnHeaderClickListener(listener: View.OnClickListener) {
        // Does nothing if the default header container was not found.
        headerDefaultContainer?.setOnClickListener(listener)
    }

    /**
     * Recomputes isModified and calls onEditListener only when the result differs from the stored
     * flag.
     */
    fun updateModified() {
        val isModified = isModified()
        if (modified != isModified) {
            modified = isModified
            onEditListener?.invoke(modified)
        }
    }

    /**
     * Stores a new list holding the given elements, then draws only the visible non-default
     * properties as rows in the custom container; default properties are not drawn here.
     */
    open fun populateProperties(properties: List<PuzzleHeaderProperty>) {
        // 1. 绑定数据源
        this.properties = properties.toMutableList()

        // Runs before any views are drawn, so the flag is updated even when no custom container
        // exists.
        updateModified()

        val customProperties = this.properties.filter {
            !it.isDefault
        }

        val customContainer = headerCustomContainer ?: return
        customContainer.removeAllViews()

        val visibleProperties = customProperties.filter {
            it.isVisible
        }

        // 制造自定义行
        for (p in visibleProperties) {
            val row = createInfoRow(customContainer, p.label, p.value)
            customContainer.addView(row)
        }
    }

    /**
     * Updates the selection border on the existing image views in place, matching each image's tag
     * against selectedKey. Text rows are skipped because their children are TextViews, not frames.
     */
    fun updateImageSelection() {
        val container = contentContainer ?: return

        // 遍历所有行
        for (i in 0 until container.childCount) {
            val row = container.getChildAt(i) as? LinearLayout ?: continue

            // 遍历行里的 FrameLayout
            for (j in 0 until row.childCount) {
                val frame = row.getChildAt(j) as? ViewGroup ?: continue
                val image = frame.getChildAt(0) as? ImageView ?: continue

                // 以 tag 作为唯一身份
                val key = image.tag as? String ?: continue

                val isSelected = (selectedKey == key)

                image.foreground = if (isSelected) {
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(Color.TRANSPARENT)
                        setStroke(
                            DpUtils.dpToPx(context, 2f),
                            Color.parseColor("#0091FF")
                        )
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Checked by showHighlight; subclasses override it to turn the header highlight off.
     */
    open fun isEditable(): Boolean = editable

}
