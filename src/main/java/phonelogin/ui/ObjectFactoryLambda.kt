package phonelogin.ui

/** Creates a new [ConfigHolder]. */
object ObjectFactoryLambda : () -> ConfigHolder {
    /**
     * Returns a fresh instance on every call; nothing is cached.
     */
    override fun invoke(): ConfigHolder = ConfigHolder()
}
