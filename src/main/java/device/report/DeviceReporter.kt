/*
 * Reports device identifiers to a remote data-report service, submits logs through a shared
 * ReportBridge, and tests whether a grid divider is interior. collectDeviceInfo copies the request
 * into a DataReportRequest, starts a ReportTask thread and polls the static
 * ReportBridge.lastResult until it fills or the wait runs out. It then maps the result into a
 * ReportResult. bridge is a lateinit companion property, so it must be assigned before either
 * reporting method runs.
 */
package device.report

import app.helper.Divider
import app.helper.Grid
import app.log.CodecUtils
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import devicedata.ReportRequest
import devicedata.ReportResult
import logging.ReportBridge
import logging.ReportTask
import org.json.JSONException
import org.json.JSONObject
import reportapi.ReportCallback

class DeviceReporter : DividerChecker, ReportCallback {

    companion object {
        lateinit var bridge : ReportBridge
        @JvmField
        var instance : DeviceReporter? = null
    }

    @Throws(InterruptedException::class)
    fun collectDeviceInfo(reportRequest: ReportRequest): ReportResult? {
        // This stays null when no result is present after the wait.
        var reportResult : ReportResult? = null
        val request = DataReportRequest()
        request.os = reportRequest .os
        request.rpcVersion = reportRequest.rpcVersion
        request.bizType   = "1"
        request.bizData   = HashMap()
        request.bizData[ "apdid" ] = reportRequest.apdid
        request.bizData[ "apdidToken" ] = reportRequest.apdidToken
        request.bizData[ "umidToken" ] = reportRequest.umidToken
        request.bizData[ "dynamicKey" ] = reportRequest.dynamicKey
        request.deviceData = reportRequest.deviceData
        request.bizData.let {
            bridge .let { bridge ->
                val dataReportService = bridge.dataReportService
                if (dataReportService != null) {
                    // Clearing the shared slot first keeps a value left by an earlier call from
                    // being read as this call's result.
                    ReportBridge.lastResult = null
                    Thread(ReportTask(bridge, request)).start()
                    // Poll for the task's result for at most 300 seconds
                    var i = 300000
                    // i starts at 300000 and drops by 50 while it is at least 0, so the calling
                    // thread blocks for at most 6001 sleeps of 50 ms. An interrupt ends the wait
                    // by throwing InterruptedException.
                    while (ReportBridge.lastResult == null && i >= 0) {
                        Thread.sleep(50)
                        i -= 50
                    }
                }
            }
            // When dataReportService is null the slot is not cleared, so any value already in
            // lastResult is mapped.
            ReportBridge.lastResult?.let { dataReportResult->
                reportResult = ReportResult()
                reportResult ?.let {
                    it.success = dataReportResult.success
                    it.resultCode = dataReportResult.resultCode
                    val resultData = dataReportResult.resultData
                    resultData?.let {
                        // A key missing from resultData leaves its field null.
                        reportResult ?. apdid = resultData.get("apdid")
                        reportResult ?. apdidToken = resultData.get( "apdidToken" )
                        reportResult ?. dynamicKey = resultData.get( "dynamicKey" )
                        reportResult ?. timeInterval = resultData.get( "timeInterval" )
                        reportResult ?. webrtcUrl = resultData.get("webrtcUrl")
                        reportResult ?. extra = ""
                        // Only the first and third characters of drmSwitch are kept. For example,
                        // "101" sets both to "1", while "10" sets only drmSwitchFirst.
                        resultData.get( "drmSwitch" ) ?.let { dds->
                            if (CodecUtils .isNotBlank(dds)) {
                                if (dds. isNotEmpty()) {
                                    reportResult ?. drmSwitchFirst = dds[0].toString()
                                }
                                if (dds. length >= 3) {
                                    reportResult ?. drmSwitchThird = dds[2].toString()
                                }
                            }
                        }
                        // Because containsKey is tested, a key present with a null value still
                        // assigns apseDegrade, while an absent key leaves it unchanged.
                        if (resultData. containsKey("apse_degrade")) {
                            reportResult ?. apseDegrade = resultData["apse_degrade"]
                        }
                    }
                }
            }
        }
        return reportResult
    }

    @Throws(JSONException::class)
    fun submitLog(value: String?): Boolean {
        bridge .run {
            if (!CodecUtils .isBlank(value)) {
                bugTrackService?.run {
                    val result=try { logCollect(CodecUtils .gzipBase64(value)) }  catch (ignored: Throwable) { null }
                    if (result != null && !CodecUtils .isBlank(result)) {
                        val resultObject = JSONObject (result)
                        return resultObject .get("success") as Boolean
                    }
                }
            }
        }
        return false
    }

    // True only for dividers that lie on none of the grid's edges
    override fun checkDivider(divider: Divider, grid: Grid): Boolean = !(if (divider.grid.orientation.isVertical()){
        divider.isBottomEdge()
    } else {
        divider.isEndEdge()
    }) &&
        (if (divider.grid.orientation.isVertical()){
            !divider.isTopEdge()
        } else {
            !divider.isStartEdge()
        }) &&
            (if (divider.grid.orientation.isVertical()){
                !divider.isEndEdge() && !divider.isStartEdge()
            } else {
                !divider.isBottomEdge() && !divider.isTopEdge()
            })
}
