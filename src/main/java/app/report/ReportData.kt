package app.report

/** The parameters of one event for [ReportManager.report]. */
class ReportData(val map: Map<String, Any?>)
