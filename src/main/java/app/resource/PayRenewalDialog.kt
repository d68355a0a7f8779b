/*
 * A bottom sheet hosted by a BelnoTorActivity. While it is being built, it inflates its binding,
 * blocks screenshots unless AppFlags.allowScreenshot is set, and then wires up two buttons. The
 * close button goes to DialogClickListener. The go-on button goes to ItemClickListener type 0,
 * which dismisses the sheet before it runs goOnCallback.
 */
package app.resource

import app.dialog.DialogClickListener
import app.base.AppFlags
import app.belnotor.handlers.BelnoTorRefreshAction
import com.common.pay.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import paybinding.PayDialogSubRenewalBinding

class PayRenewalDialog(
    context: BelnoTorActivity,
    goOnCallback: BelnoTorRefreshAction
) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    companion object {
        const val defaultValue = 0
    }

    val binding: PayDialogSubRenewalBinding

    init {
        binding = PayDialogSubRenewalBinding.inflate(layoutInflater)
        // 不允许截屏时设置 FLAG_SECURE
        if (!AppFlags.allowScreenshot) {
            window?.setFlags(8192, 8192)
        }
        setContentView(binding.root)

        binding.ivClose.setOnClickListener(DialogClickListener(1, this))

        // ItemClickListener casts this callback to () -> Unit on click, so goOnCallback must be a
        // no-argument function.
        binding.btnGoOn.setOnClickListener(ItemClickListener(this, goOnCallback, 0))
    }
}
