/*
 * Keeps a view's bottom padding in step with the keyboard while the keyboard animates. The padding
 * is the dialog's saved original padding plus however far the keyboard reaches above the system
 * bars.
 */
package app.puzzle.editor

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class ImeInsetsPaddingCallback(
    private val dialog: TextEditDialog,
    private val view: View
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the part above the system bars is added. For example, a keyboard inset of 900 and a
        // bar inset of 120 give 780. When the keyboard is hidden the result would be negative, so
        // it is clamped to 0.
        val bottomPadding = (imeInsets.bottom - systemInsets.bottom).coerceAtLeast(0)
        val padding = (dialog.originalPaddingBottom ?: 0) + bottomPadding
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding)
        return insets
    }
}
