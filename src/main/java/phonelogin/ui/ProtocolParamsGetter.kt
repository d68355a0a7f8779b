package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

object ProtocolParamsGetter : () -> Any {
    /**
     * protocolInfo is read fresh on every call and never cached here.
     */
    override fun invoke(): Any = PhoneLoginHelper.params.protocolInfo
}
