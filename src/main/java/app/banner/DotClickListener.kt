/*
 * Handles a dot click by moving the indicator's pager to the index of this dot.
 */
package app.banner

import android.view.View
import com.lib.banner.indictor.BannerIndicator

class DotClickListener(
    private val indicator: BannerIndicator,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null pager counts as zero pages, so the click does nothing.
        if (indicator.dotsClickable && indicator.pager?.count ?: 0 > index) {
            indicator.pager!!.setCurrentItem(
                index
            )
        }
    }
}
