package phonelogin.ui

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/** The views of pl_frag_no_sms_layout (PlNoSmsFrag); tabSmsLogin is its agreement tick. */
class NoSmsPageBinding(
    val root: LinearLayout,
    val flHwLogin: FrameLayout,
    val tvSmsLogin: AppCompatTextView,
    val tabSmsLogin: AppCompatImageView,
    val agreeInfo: AppCompatTextView,
)
