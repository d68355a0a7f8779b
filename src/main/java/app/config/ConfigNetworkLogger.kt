package app.config

import app.params.LogParams

/**
 * Writes the network log under the tag of the given LogParams.
 */
class ConfigNetworkLogger(private val params: LogParams) {
    fun log(msg: String) {
        ConfigLogger.log(params.tag, msg)
    }
}
