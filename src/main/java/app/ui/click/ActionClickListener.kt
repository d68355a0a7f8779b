/*
 * One click listener shared by several screens. The type code picks both the class that target is
 * cast to and the action taken, so a target of any other class throws ClassCastException. Codes 0
 * to 3 expect MemberNoticeActivity, SecureDialog, TextEditDialog and LoadingDialog in that order,
 * and any other code expects WatermarkEditDialog.
 */
package app.ui.click

import android.view.View
import app.pay.dialog.SecureDialog
import app.puzzle.editor.TextEditDialog
import app.report.ReportManager
import app.team.LoadingDialog
import app.watermark.edit.WatermarkEditDialog
import com.base.subscribe.module.notice.MemberNoticeActivity

class ActionClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as MemberNoticeActivity).run {
                // 退出页面
                finish()
            }

            1 -> (target as SecureDialog).run {
                // 上报取消点击并关闭弹窗
                ReportManager.reportWithParam(2, "click", "btn", "revocation_cancel")
                dismiss()
            }
            2 -> (target as TextEditDialog).run {
                    // 保存
                    onSaveCallback?.invoke(binding.editTextTitle.text.toString(), binding.editTextContent.text.toString())
                    dismiss()
            }
            3 -> (target as LoadingDialog).run {
                // 关闭
                dismiss()
            }
            else ->(target as WatermarkEditDialog).run {
                // 点击关闭
                dialog.dismiss()
            }
        }
    }
}
