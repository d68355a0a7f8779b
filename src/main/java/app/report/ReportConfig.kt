package app.report

/** Reporting settings that App hands to [ReportManager]; [logEnable] turns the report log on. */
class ReportConfig(val appId: String?, val logEnable: Boolean, val channel: String?)
