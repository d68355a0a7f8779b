package app.login

/**
 * Immutable bundle of login inputs; ch defaults to "cn" when not passed.
 */
data class PhoneLoginParams(
    val pkg:String,
    val versionCode:Int,
    val versionName:String,
    val phoneChannel:String,
    val tk:String,
    val ch:String = "cn",
    val isLogined:Boolean
)
