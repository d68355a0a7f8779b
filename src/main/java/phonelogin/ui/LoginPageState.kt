package phonelogin.ui

/** The state of the auth page's login run that OneKeyLoginManager.loginScope holds (none yet). */
class LoginPageState
