/*
 * When the text edit dialog appears, this stretches its bottom sheet to full height, opens it
 * fully expanded and skips the collapsed state. It then hooks up inset handling for the system
 * bars and the keyboard.
 */
package app.puzzle.editor

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ui.insets.InsetsListener

class BottomSheetShowListener(val owner: TextEditDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val bottomSheet = owner.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Only the first show records the padding, so later shows keep the value stored in the
            // dialog.
            if (owner.originalPaddingBottom == null) {
                owner.originalPaddingBottom = bottomSheet.paddingBottom
            }

            ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, InsetsListener(owner))
            
            val callback = ImeInsetsPaddingCallback(owner, bottomSheet)
            ViewCompat.setWindowInsetsAnimationCallback(bottomSheet, callback)
            // Ask for a fresh insets pass so the listener set above runs now instead of waiting
            // for the next system change.
            ViewCompat.requestApplyInsets(bottomSheet)
        }
    }
}
