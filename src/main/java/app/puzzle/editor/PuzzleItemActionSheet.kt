/*
 * Bottom sheet with delete, replace and edit buttons for one item. Delete and replace close the
 * sheet and then run their action. The edit button only closes it.
 */
package app.puzzle.editor

import app.util5.bindClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.report.PuzzleReportActivity

class PuzzleItemActionSheet(
    context: PuzzleReportActivity,
    val deleteAction: () -> Unit,
    val replaceAction: () -> Unit,
    val editAction: (() -> Unit)?
) : BottomSheetDialog(context, R.style.TransparentBottomDialog) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val binding by lazy { BindingConfig.EditorDialog.inflate(layoutInflater) }

    init {
        setContentView(binding.root)
        // Runs on every dismissal, so the optional editAction also follows delete, replace and the
        // edit button.
        setOnDismissListener { editAction?.invoke() }
        binding.btnDelete.bindClick {
            dismiss()
            deleteAction()
        }
        binding.btnReplace.bindClick {
            dismiss()
            replaceAction()
        }
        // The edit button has no action of its own here; it reaches editAction only through the
        // dismiss listener.
        binding.btnEdit.setOnClickListener { dismiss() }
    }

}
