/*
 * Shows a bottom sheet listing a watermark's edit rows and relays changes to callers. showItems
 * must run first, because it installs the EditItemAdapter that updateItem and applyBrandImage cast
 * and then change in place before firing its modify callback. The object also listens for global
 * layout and reports changes in the sheet's root height through onHeightChanged.
 */
package app.watermark.edit

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.BaseActivity
import app.divider.DrawableDivider
import app.helper.GridSpacingDecorationBuilder
import app.inject.BooleanConstants
import app.ui.binding.WatermarkEditBinding
import app.util5.DpUtils
import app.watermark.PropertyType
import com.google.android.material.bottomsheet.BottomSheetDialog

class WatermarkEditDialog(context: BaseActivity, val onHeightChanged: ((Int) -> Unit)?) :
    ViewTreeObserver.OnGlobalLayoutListener {

    val dialog = BottomSheetDialog(context, R.style.BottomDialog)
    val binding =
        WatermarkEditBinding.inflate(dialog.layoutInflater, null, false).apply { button.setOnClickListener { dialog.dismiss() } }
    /**
     * Starts at 0, so the first layout with a non-zero height is reported.
     */
    private var lastLayoutHeight = 0
    /**
     * Kept so that a repeated showItems replaces the divider instead of stacking another
     * decoration.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    var onVisibilityChanged: ((Boolean) -> Unit)? = null

    /** Set by the confirm button: the sheet then reports that the edits are kept. */
    var confirmed = false

    init {
        // A secure window keeps the sheet out of screenshots and screen recordings unless the
        // debug border flag is on.
        if (!BooleanConstants.DEBUG_LAYOUT_BORDER) dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        dialog.setContentView(binding.root)
        // Tapping outside the sheet does not close it.
        dialog.setCanceledOnTouchOutside(false)
        // Every dismissal path ends here, so listeners always hear the sheet has gone, and whether
        // it was confirmed.
        dialog.setOnDismissListener(DismissForwarder(this))
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun showItems(
        list: kotlin.collections.ArrayList<EditItem>,
        openEditCallback: (type: PropertyType, text: String, isModified: Boolean) -> Unit,
        itemModifyCallback: (List<EditItem>) -> Unit,
    ) {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            GridSpacingDecorationBuilder(context).apply {
                divider = DrawableDivider(ColorDrawable(ContextCompat.getColor(context, R.color.color_dfdfe0)))
                startPadding = DpUtils.dpToPx(context, 16f)
                endPadding = DpUtils.dpToPx(context, 20f)
            }.build().let {
                itemDecoration?.let { old -> removeItemDecoration(old) }
                itemDecoration = it
                addItemDecoration(it)
            }
            // The modify callback always hands back the list that was given to showItems.
            adapter = EditItemAdapter(list, {
                // The editor receives the text after the first full-width colon, so "Place：Park"
                // gives "Park". With no colon, indexOf returns -1, so the whole text is passed.
                openEditCallback(it.type, it.text.substring(it.text.indexOf("：") + 1), it.isModified)
            }, { itemModifyCallback(list) })
        }
        binding.confirm.setOnClickListener {
            // This is set before dismissing so that the dismiss listener already sees the
            // confirmation.
            confirmed = true
            dialog.dismiss()
        }
        dialog.show()
    }

    fun updateItem(type: PropertyType, text: String, isCommon: Boolean?) {
        val adapter = binding.recyclerView.adapter as EditItemAdapter
        val list = adapter.items
        // Only the first row of that type is changed. If no row matches, nothing is changed, but
        // the modify callback still runs.
        val ele = list.firstOrNull { it.type == type }
        ele?.text = text
        ele?.isModified = true
        // A null isCommon leaves the row's visibility as it was.
        isCommon?.let {
            ele?.isShow = it
        }
        adapter.notifyItemChanged(list.indexOf(ele))
        adapter.itemModifyCallback()
    }

    fun applyBrandImage(uri: Uri?) {
        val adapter = binding.recyclerView.adapter as EditItemAdapter
        val list = adapter.items
        // A null uri clears the brand image and still marks the row as modified.
        val ele = list.firstOrNull { it.type == PropertyType.BrandImage }
        ele?.uri = uri
        ele?.isModified =true
        adapter.notifyItemChanged(list.indexOf(ele))
        adapter.itemModifyCallback()
    }

    override fun onGlobalLayout() {
        binding.root.height.let {
            // Global layout fires on every layout pass, so the height is reported only when it
            // actually differs.
            if (lastLayoutHeight != it) {
                lastLayoutHeight = it
                onHeightChanged?.invoke(lastLayoutHeight)
            }
        }
    }
}
