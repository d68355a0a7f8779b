/*
 * Fetches the pay package config directly from PaySdk.
 */
package app.belnotor.handlers

import com.tools.pay.PaySdk

internal suspend fun queryPkgConfigCoroutine(): Any? =
    PaySdk.queryPkgConfig()
