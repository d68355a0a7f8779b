package phonelogin.ui

import app.model.PhoneLoginUtils

/** Derives a value from [LoginEnv.appKey] through [PhoneLoginUtils.md5]. */
object ConfigValueLambda : () -> String {
    /**
     * Recomputed on every call; the hash is not stored here.
     */
    override fun invoke(): String = PhoneLoginUtils.md5(LoginEnv.appKey)
}
