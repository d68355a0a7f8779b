/*
 * Decides, for a SKU key, whether to put a default-selected ProductEntity for the SKU into
 * entityRef. Non-timer SKUs always get the entity after their stored start time is reset. Timer
 * SKUs record a start time the first time they are seen. They get the entity only while their
 * countdown of external.interval hours is still running; otherwise entityRef is left unchanged.
 */
package app.model

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.base.subscribe.manager.ProductDownTimeManager
import com.tools.pay.entity.Sku
import kotlin.jvm.internal.Ref

/**
 * SKU 计时初始化回调 Lambda
 */
class SkuTimerInitializer(
    private val external: SkuExternal,
    private val entityRef: Ref.ObjectRef<ProductEntity?>,
    private val sku: Sku
) : Function1<String, Unit> {
    override fun invoke(k: String) {
        if (external.isNotTimerSku) {
            ProductDownTimeManager.resetStartTime(k)
            entityRef.element = ProductEntity().apply {
                isCurrentSelected = true
                isXhDefaultSelected = true
                sku = this@SkuTimerInitializer.sku
                external = this@SkuTimerInitializer.external
                putPaySku(sku.payChannel, this@SkuTimerInitializer.sku)
            }
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            val mgr = ProductDownTimeManager
            // -1 means no start time is stored, so the first call records the current time and
            // later calls measure from it.
            if (mgr.getStartTime(k) == -1L) {
                mgr.saveStartTime(k, currentTimeMillis)
            }
            val startTime = mgr.getStartTime(k)
            LogUtil.debug("SkuDataHolder", "spStartTime = $startTime")
            // If the start time is still -1 after saving, this compares now plus interval hours
            // with a later clock reading, which is true only for a negative interval. For example,
            // interval 24 adds 86,400,000 ms and gives false.
            val isTimerEnd = if (startTime == -1L) {
                external.interval * 3600000L + currentTimeMillis < System.currentTimeMillis()
            } else {
                // Otherwise the flag is true while isTimeEnd reports that the interval has not
                // elapsed, which is the case that creates the entity.
                !mgr.isTimeEnd(k, external.interval)
            }
            if (isTimerEnd) {
                entityRef.element = ProductEntity().apply {
                    isCurrentSelected = true
                    isXhDefaultSelected = true
                    sku = this@SkuTimerInitializer.sku
                    external = this@SkuTimerInitializer.external
                    putPaySku(sku.payChannel, this@SkuTimerInitializer.sku)
                }
            }
        }
    }
}
