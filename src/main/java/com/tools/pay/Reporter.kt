/*
 * Records analytics events only in the main process, merging caller extras with fixed payment
 * fields, enqueueing them on ReportDispatcher and then firing an extra SdkCore event.
 */
package com.tools.pay

import app.report2.ProcessUtils
import app.report2.ReportDispatcher
import app.report2.SdkCore

object Reporter {
    fun onEvent(eventKey: String, extras: Map<String, Any>? = null) {
        val eventMap = HashMap<String, Any>()
        extras?.let { eventMap.putAll(it) }

        if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
            // Put after putAll, so these fixed keys replace any extras with the same names.
            eventMap["paymentAmount"] = 0.0

            // Only codes 1 and 2 set a currency; any other value leaves paymentCurrency out.
            when (SdkCore.Region.currencyMapping[0]) {
                1 -> eventMap["paymentCurrency"] = "CNY"
                2 -> eventMap["paymentCurrency"] = "USD"
            }

            ReportDispatcher.enqueue(eventKey, System.currentTimeMillis(), eventMap)
            SdkCore.onEvent("xh_paid", null, false)
        }
    }
}
