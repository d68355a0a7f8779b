package payment

import android.view.View
import com.ixrivia.pay.push.MessageDetailActivity

/**
 * A click of the pay pages, by kind: 1 is the message detail page's back button (target a
 * MessageDetailActivity), the one kind the program uses.
 */
class ClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as MessageDetailActivity).finish()
        }
    }
}
