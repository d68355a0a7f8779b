package phonelogin.ui

import com.callaren.phonelogin.PhoneLoginHelper

/** Tells whether log printing is enabled. */
object LogPrintFlagLambda : () -> Boolean {
    /**
     * Read on every call, so later changes to the flag apply.
     */
    override fun invoke(): Boolean = PhoneLoginHelper.isLogPrint
}
