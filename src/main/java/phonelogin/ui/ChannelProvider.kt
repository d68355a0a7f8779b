/*
 * Returns PhoneLoginHelper.params.phoneChannel on each call; LoginEnv uses it for channel.
 */
package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

object ChannelProvider : () -> Any? {
    override fun invoke(): Any? = PhoneLoginHelper.params.phoneChannel
}
