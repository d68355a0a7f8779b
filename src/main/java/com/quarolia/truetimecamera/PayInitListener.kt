/*
 * Supplies the subscription module's InitListener callbacks. It hands anti-fraud setup to the
 * given AppInitializer and leaves initOaId and onPromotionPlanLoaded as no-ops.
 */
package com.quarolia.truetimecamera

import androidx.annotation.Keep
import com.base.subscribe.InitListener
import com.base.subscribe.SubInitManager
import app.report2.CounterHolder

class PayInitListener(
    val appCore: AppInitializer
) : InitListener {

    override fun initAntiFraud() {
        val init = AppInitializer.instance
        appCore.initAntiFraud()
    }

    override fun isLogin(): Boolean {
        // The inherited check decides only when SubInitManager.isForceLoginPay() is true;
        // otherwise the user always counts as logged in.
        return if(SubInitManager.isForceLoginPay()){
            super.isLogin()
        }else{
            true
        }
    }

    override fun initOaId() {

    }

    @Keep
    override fun isCheckVipByXHService(): Boolean {
        return super.isCheckVipByXHService()
    }

    @Keep
    override fun onPaidUserIdentified() {
        super.onPaidUserIdentified()
    }

    override fun onPromotionPlanLoaded(promotionPlan: CounterHolder) {

    }
}
