/*
 * Shows a dialog with a single label that back presses and outside taps cannot dismiss. Tapping
 * the label only runs onConfirm, which is read at click time, and does not close the dialog
 * itself.
 */
package app.inject

import android.app.Dialog
import app.ui.binding.LabelBinding
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.home.HomeActivity

class BlockingDialog(context: HomeActivity) : Dialog(context, R.style.BlockDialogTheme) {
    private val binding by lazy { LabelBinding.inflate(layoutInflater) }
    var onConfirm: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        binding.label.setOnClickListener { onConfirm?.invoke() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
