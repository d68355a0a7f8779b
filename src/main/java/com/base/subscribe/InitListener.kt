package com.base.subscribe

import app.report2.CounterHolder

/** The host app's part in the subscription library's set-up and its pay rules. */
interface InitListener {
    /** Starts the host's OAID reading once the SDKs are set up. */
    fun initOaId()

    /** Starts the host's anti-fraud SDK once the SDKs are set up. */
    fun initAntiFraud()

    /** Whether the user counts as logged in for paying: logged in to the pay server. */
    fun isLogin(): Boolean = UserManager.isLogin()

    /** After a reported payment success, confirm the VIP state with the pay server before granting it. */
    fun isCheckVipByXHService(): Boolean = true

    /** The report SDK has identified this user as a paying one. */
    fun onPaidUserIdentified() {}

    fun onPromotionPlanLoaded(promotionPlan: CounterHolder)
}
