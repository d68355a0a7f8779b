/*
 * Turns a price list result into the activity's shown price list. Success data is used unless it
 * is null or empty, and then SubscribePricing.defaultSkus is used instead. A NullDataException
 * failure also falls back to the defaults, while other failures only show a toast and leave the
 * list unchanged.
 */
package app.belnotor.handlers

import android.widget.Toast
import app.pay.subscribe.SubscribePricing
import app.util5.ApiResult
import app.util5.NullDataException
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity

class TeamListLoader(private val value: ApiResult<*>,
                     private val activity: BelnoTorActivity
) {

    fun load() {
        val teamList = value
        when (teamList) {
            is ApiResult.Success -> {
                // Success data must be a Collection or null, and non-empty data is then cast to
                // List, so a collection that is not a List throws.
                val items = teamList.data as Collection<*>?
                val normalized = if (items.isNullOrEmpty()) {
                    activity.buildPriceList(SubscribePricing.defaultSkus)
                } else {
                    activity.buildPriceList(teamList.data as List<*>)
                }
                activity.showPriceList(normalized)
            }
            is ApiResult.Failure -> {
                if (teamList.error is NullDataException) {
                    activity.showPriceList(activity.buildPriceList(SubscribePricing.defaultSkus))
                } else {
                    Toast.makeText(
                        activity,
                        R.string.app_team_pay_get_data_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {}
        }
    }
}
