package phonelogin.ui

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaren.phonelogin.widget.PlHideBordView

/** The views of pl_frag_input_phone_layout (PlPhoneInputFrag); contentRoot is the root again. */
class PhoneInputBinding(
    val root: PlHideBordView,
    val agreeInfo: AppCompatTextView,
    val btnGetPhone: AppCompatTextView,
    val close: AppCompatImageView,
    val csBottomRoot: ConstraintLayout,
    val etInputPhone: AppCompatEditText,
    val ivClearInput: AppCompatImageView,
    val llGoAliLogin: LinearLayout,
    val llGoHonorLogin: LinearLayout,
    val llGoHwLogin: LinearLayout,
    val llGoWxLogin: LinearLayout,
    val llInputArea: LinearLayout,
    val llInputPhoneArea: LinearLayout,
    val llPhoneParent: LinearLayout,
    val multipleIvAgree: AppCompatImageView,
    val contentRoot: PlHideBordView,
    val tvPhoneInfo: AppCompatTextView,
    val tvPrefix: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val viewHolder: View,
)
