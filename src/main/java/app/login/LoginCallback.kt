package app.login

/** Starts the login the Huawei login page offers, once its agreement is accepted. */
fun interface LoginCallback {
    fun onLogin()
}
