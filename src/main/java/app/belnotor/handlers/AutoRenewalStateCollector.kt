/*
 * Sets the activity's agree checkbox from a package config result: the config's agreeButton on
 * success, or the cached auto-renewal setting on failure.
 */
package app.belnotor.handlers

import app.pay.subscribe.SubscribePricing
import app.util5.ApiResult
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.entity.PkgConfig

class AutoRenewalStateCollector(private val value: ApiResult<*>,
                                private val activity: BelnoTorActivity
) {

    fun collect() {
        val payConfig = value
        if (payConfig is ApiResult.Success) {
            // A Success here must carry a PkgConfig, otherwise the cast throws.
            val agreeButton = (payConfig.data as PkgConfig).agreeButton
            activity.setAgreeChecked(agreeButton)
        } else if (payConfig is ApiResult.Failure) {

            // Falls back to unchecked when no config or auto-renewal config is cached; any other
            // result state leaves the checkbox as it is.
            val autoRenewalChecked = SubscribePricing.config?.autoRenewalConfig?.autoRenewalChecked ?: false
            activity.setAgreeChecked(autoRenewalChecked)
        }
    }
}
