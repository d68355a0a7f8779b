package dots

import com.lib.banner.indictor.BannerIndicator

/** Rebuilds the indicator's dots when its pager's data change. */
class DotsListener(private val indicator: BannerIndicator) : () -> Unit {
    override fun invoke() {
        indicator.refreshDots()
    }
}
