package app.errors

/** A request that ran out of time; mapException gives it network code "86". */
class NetworkTimeoutError(message: String? = null) : Exception(message)
