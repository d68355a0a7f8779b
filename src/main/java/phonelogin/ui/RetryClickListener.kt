/*
 * Handles a retry click by notifying onRetry, if a callback is registered, and then rerunning the
 * fragment's initData.
 */
package phonelogin.ui

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

class RetryClickListener(private val frag: PlVerifyInputFrag) : (View) -> Unit {
    override fun invoke(v: View) {
        PhoneLoginHelper.mPlCallback?.onRetry()
        frag.initData()
    }
}
