package config

/** What runs once when the subscription page closes (set by SubMultiProductsActivity.Starter). */
object FinishCallbacks {
    var onActivityFinish: (() -> Unit)? = null
}
