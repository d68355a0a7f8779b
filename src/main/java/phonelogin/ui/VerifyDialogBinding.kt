package phonelogin.ui

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/** The views of pl_dialog_verify_login_layout (AgreementDialog): dealText is tvInfo, title tvTitle. */
class VerifyDialogBinding(
    val root: FrameLayout,
    val agree: AppCompatTextView,
    val cancel: AppCompatTextView,
    val dealText: AppCompatTextView,
    val title: AppCompatTextView,
)
