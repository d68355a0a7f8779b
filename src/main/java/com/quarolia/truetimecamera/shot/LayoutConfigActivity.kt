/*
 * Lets the user edit a picture count, a LayoutMode and a WorkType, and hands them back to the
 * caller as an activity result. Launch extras seed the fields in onCreate, and initView shows them
 * as list rows whose callbacks write the fields back. A global layout listener watches the soft
 * keyboard and refreshes the header row when its state changes.
 */
package com.quarolia.truetimecamera.shot

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.ui.binding.ToolbarRecyclerBinding
import com.product.base.ui.AppToolBar
import com.quarolia.truetimecamera.R
import app.common.LayoutMode
import app.common.WorkType
import app.report.ReportManager

public class LayoutConfigActivity : BaseActivity(), android.view.ViewTreeObserver.OnGlobalLayoutListener {
    private lateinit var binding: ToolbarRecyclerBinding
    private var isShooting: Boolean = false
    /**
     * Last keyboard state seen, so the header row is refreshed only when that state flips.
     */
    private var keyboardShown = false
    private var picturesCount: Int = 10
    private var columnRow: LayoutMode = LayoutMode.SINGLE
    private var headType: WorkType = WorkType.NONE

    override fun createContentView(): View {
        val view = layoutInflater.inflate(2131558437, null, false)
        // Tracks which lookup is in progress, so the exception names the first missing child.
        var missingId = 2131362682
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362682)
        if (recyclerView != null) {
            missingId = 2131362949
            val toolBar = ViewBindings.findChildViewById<AppToolBar>(view, 2131362949)
            if (toolBar != null) {
                binding = ToolbarRecyclerBinding(view as ConstraintLayout, recyclerView, toolBar)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        binding.toolBar.setup()
        binding.toolBar.setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))
        binding.toolBar.setTitle(2132018208)
        // The toolbar back button sends the same result as system back, then closes the screen.
        binding.toolBar.setBackListener {
            returnResult()
            finish()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Row order matters: onGlobalLayout assumes the Header sits at position 0.
        val items = listOf(
            LayoutItem.Header(picturesCount, !isShooting, keyboardShown),
            LayoutItem.TextItem(getString(R.string.template)),
            LayoutItem.LayoutModeItem(columnRow),
            LayoutItem.TextItem(getString(R.string.jigsaw_template)),
            LayoutItem.WorkTypeItem(headType),
        )

        // Row edits write straight into the fields; the count is clamped to 2..20, so 1 becomes 2
        // and 25 becomes 20, while the launch value is not clamped.
        val adapter = LayoutAdapter(items, { count: Number ->
            picturesCount = count.toInt().coerceAtLeast(2).coerceAtMost(20)
        }, { column ->
            columnRow = column
        }, { type ->
            headType = type
        })
        // With no item animator, the header refresh from onGlobalLayout redraws in place.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
    }

    /**
     * Enums go out as their index values, and the result is RESULT_OK whether or not anything
     * changed.
     */
    public fun returnResult() {
        val data = Intent()
        data.putExtra("pictures_count", picturesCount)
        data.putExtra("column_row", columnRow.index)
        data.putExtra("head_type", headType.index)
        setResult(Activity.RESULT_OK, data)
    }

    override fun onBackPressed() {
        returnResult()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        picturesCount = intent.getIntExtra("pictures_count", 10)
        // Extras are used as positions in values(), so an index outside the enum range throws;
        // missing extras fall back to 10, the first entries and false.
        columnRow = LayoutMode.values()[intent.getIntExtra("column_row", 0)]
        headType = WorkType.values()[intent.getIntExtra("head_type", 0)]
        isShooting = intent.getBooleanExtra("is_shoting", false)
        // Fields are set before super.onCreate, so any view setup reached from it already sees the
        // launch values.
        super.onCreate(savedInstanceState)
        window.decorView.rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onCreate, so onGlobalLayout is no longer called after
        // destruction.
        window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        window.decorView.rootView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = window.decorView.rootView.height
        val keypadHeight = screenHeight - rect.bottom
        // The keyboard counts as shown when the strip below the visible frame exceeds 15% of root
        // height: a root of 2000 px with visible bottom 1400 gives 600 > 300.
        val isKeyboardShown = keypadHeight > screenHeight * 0.15

        if (keyboardShown != isKeyboardShown) {
            val adapter = binding.recyclerView.adapter as LayoutAdapter
            (adapter.items[0] as LayoutItem.Header).keyboardShown =
                isKeyboardShown
            adapter.notifyItemChanged(0)
        }
        keyboardShown = isKeyboardShown
    }

    companion object {
        const val placeholder = 0
    }

    override fun onResume() {
        super.onResume()
        ReportManager.reportWithParam(2, "show", "page", "typesetting_pag")
    }
}
