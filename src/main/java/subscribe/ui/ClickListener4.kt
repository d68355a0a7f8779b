package subscribe.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.puzzle.editor.PuzzlePropertyDialog
import app.report.ReportManager
import app.ui3.ConfirmDialog
import com.quarolia.truetimecamera.home.TextEditActivity
import com.quarolia.truetimecamera.team.invite.InviteActivity
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity

/**
 * target must implement View.OnCreateContextMenuListener. The type code picks the cast, and any
 * code other than 1, 3, 4 or 5 expects BelnoTorActivity. (0, the multi-product page's retry, and
 * 2, a check dialog's confirm, belong to pages that are not in the program; see the README.)
 */
class ClickListener4(
    private val target: View.OnCreateContextMenuListener,
    private val type: Int
): View.OnClickListener{


    override fun onClick(view: View) {
        when (type) {
            1 -> (target as ConfirmDialog).run {
                //点击弹窗确定按钮，回调返回 true 时不关闭弹窗
                val flag = confirmListener?.invoke(this)
                // A missing listener gives null, which counts as not true, so the dialog closes.
                if (flag != true) {
                    dismiss()
                }
            }
            3 -> (target as TextEditActivity).run {
                //点击保存按钮
                ReportManager.reportWithParam(2, "click", "btn", "ck_text_edit_save")
                val result = binding.input.text
                Intent().apply {
                    // The incoming type extra is echoed back, with 16 when there is no intent or
                    // the extra is absent.
                    putExtra("type", intent?.getIntExtra("type", 16) ?: 16)
                    putExtra("value", result.toString())
                    // modified is true when the text differs from initialValue, and also when the
                    // text is null.
                    putExtra("modified", !(result?.equals(initialValue) ?: false))
                }.also {
                    setResult(Activity.RESULT_OK, it)
                }
                finish()
            }
            4 -> (target as PuzzlePropertyDialog).run {
                dismiss()
            }
            5 -> (target as InviteActivity).run {
                //复制邀请码
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The displayed code is copied as shown, not re-read from any other source.
                cmb.setText(binding.inviteCodeText.text)
                Toast.makeText(this, 2132017487, Toast.LENGTH_SHORT).show()
            }
            else -> (target as BelnoTorActivity).run {
                //Team页面点击后退键
                finish()
            }
        }
    }
}
