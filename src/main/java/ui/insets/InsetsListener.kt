package ui.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import app.puzzle.editor.TextEditDialog
import phonelogin.ui.KeyboardHeightListener

class InsetsListener(@JvmField val target: Any) : KeyboardHeightListener, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        // target must be a TextEditDialog here and a PlNoSmsFrag in onHeightChanged, or the cast
        // throws.
        val dialog = target as TextEditDialog
        // Only the part of the IME reaching above the system bars is added to the padding
        val imeInsets: Insets = compat.getInsets(WindowInsetsCompat.Type.ime())
        val systemBarInsets: Insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
        // IME bottom 900 with bars 120 adds 780. A closed keyboard gives zero or less, which is
        // clamped to 0.
        val keyboardOverlap = (imeInsets.bottom - systemBarInsets.bottom).coerceAtLeast(0)
        val bottomPadding = (dialog.originalPaddingBottom ?: 0) + keyboardOverlap
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
        return compat
    }

    override fun onHeightChanged(height: Int) {
        PlNoSmsFrag.handleKeyboardHeight(target as PlNoSmsFrag, height)
    }
}
