package subscribe.ui

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import app.photo.ImageViewHolder
import app.photo.RenameClickListener
import app.puzzle.editor.TextEditDialog
import app.report.ReportManager
import app.team.LoadingDialog
import app.ui.binding.EditFrameBinding
import com.quarolia.truetimecamera.crop.ImageCropActivity

/**
 * The type code decides which class target is cast to. Any code other than 2 or 3 expects
 * ImageViewHolder. (0, the multi-product page's back, and 1, a renewal host's cancel, belong to
 * pages that are not in the program; see the README.)
 */
class ClickListener(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            2 -> (target as ImageCropActivity).run {
                // 点击剪切页面完成
                ReportManager.reportWithParam(2, "click", "btn", "ck_complete")

                saveCrop(binding.checkBox.isChecked)
            }
            3 -> (target as TextEditDialog).run {
                // 清除
                binding.editTextContent.setText(null)
            }
            else -> (target as ImageViewHolder).run {
                // 重命名
                val context = view.context
                // A LoadingDialog is reused as the rename prompt, with the edit field placed
                // inside its content container.
                context?.let {
                    val dialog = LoadingDialog(it)
                    val editBinding = EditFrameBinding.inflate(LayoutInflater.from(it))
                    //限制EditText输入字符数
                    val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
                    // Assigning filters replaces any filters set in the layout, so the
                    // 15-character limit is the only one left.
                    editBinding.input.filters = filters
                    val root = editBinding.root
                    dialog.binding.contentContainer.addView(root)
                    dialog.setMessageText(it.getString(2132017611))
                    dialog.setSubtitleText(it.getString(2132017582))
                    val listener = RenameClickListener(editBinding, it, this, dialog)
                    // Confirm is wired after the input view is added and before show.
                    dialog.binding.confirmButton.setOnClickListener(listener)
                    dialog.setTitleText(it.getString(2132017464))
                    dialog.show()
                }
            }
        }
    }
}
