package app.session

/** The pay session a stored value or an error report belongs to (PayUtils2 passes it on). */
class SessionInfo
