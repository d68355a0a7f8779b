package phonelogin.ui

import app.model.SubUtils

/** Derives a value from [LoginEnv.lazyKey] through [SubUtils.md5]. */
object ConfigValueLambda : () -> String {
    /**
     * Recomputed on every call; the hash is not stored here.
     */
    override fun invoke(): String = SubUtils.md5(LoginEnv.lazyKey)
}
