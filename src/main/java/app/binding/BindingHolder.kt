package app.binding

import app.network.RootApi
import app.network.TeamApi

/**
 * Holder of the root and team APIs; both are non-null properties.
 */
interface BindingHolder {
    val rootApi: RootApi
    val teamApi: TeamApi
}
