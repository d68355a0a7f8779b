package app.banner

import androidx.camera.video.internal.encoder.i
import com.lib.banner.indictor.BannerIndicator

class IndicatorPostAction(private val indicator: BannerIndicator) : () -> Unit {

    override fun invoke() {
        // Queues the work on the indicator's message queue instead of running it now.
        indicator.post(i(2, indicator))
    }
}
