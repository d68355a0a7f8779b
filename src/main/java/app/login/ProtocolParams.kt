package app.login

/**
 * Holds the user agreement and privacy policy URLs as one immutable value.
 */
data class ProtocolParams(
    val userProtocolUrl:String,
    val privacyProtocolUrl:String
)
