package app.login

/** The result code of one login run; -1 until it has one. */
data class LoginResultCode(val code: Int)
