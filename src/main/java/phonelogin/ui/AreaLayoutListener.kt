package phonelogin.ui

import android.view.ViewTreeObserver
import app.model.PhoneLoginUtils
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * Waits for the phone page's first layout on a tablet, takes the heights of the input area (with
 * a 20 dp margin) and of the bottom row, then sizes the page.
 */
class AreaLayoutListener(
    private val fragment: PlPhoneInputFrag,
    private val binding: PhoneInputBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        binding.llInputPhoneArea.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.areaHeight = binding.llInputPhoneArea.height + PhoneLoginUtils.dpToPxFloat(20f)
        fragment.bottomHeight = binding.csBottomRoot.height
        fragment.adjustLayoutHeight()
    }
}
