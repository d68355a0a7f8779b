package app.binding

import app.network.RootApi
import app.network.TeamApi

/**
 * Holder of two bindings; both are non-null properties.
 */
interface BindingHolder {
    val rootBinding: RootApi
    val footerBinding: TeamApi
}
