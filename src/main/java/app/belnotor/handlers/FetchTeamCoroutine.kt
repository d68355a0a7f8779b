/*
 * Passes its argument as the pay channel to the subscription SKU query.
 */
package app.belnotor.handlers

import app.pay.subscribe.SubscribePricing

internal suspend fun fetchTeamCoroutine(teamId: Int): Any? =
    SubscribePricing.instance.querySkusForChannel(teamId)
