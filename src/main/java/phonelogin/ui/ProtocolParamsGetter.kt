package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

object ProtocolParamsGetter : () -> Any {
    /**
     * The protocol parameters are read fresh on every call and never cached here.
     */
    override fun invoke(): Any = PhoneLoginHelper.mProtocolParams
}
