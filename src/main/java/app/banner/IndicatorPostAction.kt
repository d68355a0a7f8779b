/*
 * When invoked, schedules the indicator's dot rebuild to run later on its view queue.
 */
package app.banner

import com.lib.banner.indictor.BannerIndicator

class IndicatorPostAction(private val indicator: BannerIndicator) : () -> Unit {

    override fun invoke() {
        indicator.post { indicator.rebuildDots() }
    }
}
