package app.inject

import app.report.ReportData
import app.report.ReportManager

typealias TrackEventCallback = (String, Map<String, Any?>, type: Int) -> Unit

object TrackEventLambda : TrackEventCallback {

    override fun invoke(key: String, params: Map<String, Any?>, type: Int) {
        // Only types 0, 1 and 3 are remapped. Type 2 and any unknown type report as 3.
        val reportData = ReportData(params).map
        // Maps the caller's event type to the report manager's type code
        ReportManager.report(key, reportData, when(type) {
            0 -> 2
            1 -> 1
            3 -> 4
            else -> 3
        })
    }
}
