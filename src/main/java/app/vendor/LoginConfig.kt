/*
 * Carries the values the login setup needs, as an immutable data class. The secondary constructor
 * takes only extraInfo and fills every other field with fixed defaults, and toString writes out
 * every field on one line.
 */
package app.vendor

data class LoginConfig(
    val applicationId: String,
    val versionCode: Int,
    val versionName: String,
    val channel: String,
    val extraInfo: String,
    val privacyUrl: String,
    val agreementUrl: String,
    val loginSecret: String
){
    constructor(extraInfo: String) : this(
        applicationId = "",
        versionCode = 100200,
        versionName = "",
        channel = "",
        extraInfo = extraInfo,
        privacyUrl = "",
        agreementUrl = "",
        loginSecret = ""
    )

    override fun toString(): String =
        "LoginConfig(applicationId=$applicationId, versionCode=$versionCode, versionName=$versionName, channel=$channel$extraInfo, privacyUrl=$privacyUrl, agreementUrl=$agreementUrl, loginSecret=$loginSecret)"
}
