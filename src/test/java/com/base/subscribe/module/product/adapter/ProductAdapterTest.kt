/*
 * Builds two products through SkuDataHolder.mergeSkuList and backdates the first one's countdown
 * start so that it nearly runs out. Both are bound to a ProductAdapter in a two-column grid. The
 * test checks that the first product starts selected and that taps move the selection through
 * onSelectProductCallback. Once the looper clock passes the countdown's end, the offer leaves the
 * list and the selection falls back to position 0.
 */
package com.base.subscribe.module.product.adapter

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The product cards: a tap selects a card; an offer whose countdown runs out leaves the list. */
@RunWith(RobolectricTestRunner::class)
class ProductAdapterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun expiredCountdownOfferLeavesAndTheSelectionMovesToTheFirst() {
        // The pay SDK needs a context before the SKU and tag calls below.
        PaySdk.initContext(app)
        val skus = listOf(
            Sku("offer", 2, 30, 1, "Offer", null, 990, 1990, 1990, 0, 0, 0, """{"interval":1}"""),
            Sku("year", 2, 365, 1, "Year", null, 9800, 9800, 9800, 0, 0, 0, null),
        )
        val products = SkuDataHolder.mergeSkuList("page1", false, skus, PayChanelConfig(listOf(1)))
        // The offer's hour started 59.5 min ago: half a minute is left.
        PaySdkManager.getSkuTag(skus[0]) { ProductDownTimeManager.saveStartTime(it!!, System.currentTimeMillis() - 3600000L + 30000L) }

        val adapter = ProductAdapter(products, 1, false)
        var selected: String? = null
        adapter.onSelectProductCallback = { product, _, _ -> selected = product.sku.id }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 2)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Idling lays out the list so that view holders exist for both positions.
        shadowOf(Looper.getMainLooper()).idle()
        // Before any tap, the first product is the selected one.
        assertSame(products[0], adapter.mSelectProduct)

        // A tap on the second card selects it, a tap on the first selects it again.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("year", selected)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("offer", selected)

        // With the start set 3 600 000 − 30 000 ms in the past, the offer ends 30 000 ms from now,
        // so 60 s of looper time passes its end and the countdown removes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // The selected offer is removed and the selection moves to the new first item: the
        // callback reports year and mSelectPos is 0.
        assertEquals(listOf("year"), adapter.products.map { it.sku.id })
        assertEquals("year", selected)
        assertEquals(0, adapter.mSelectPos)
    }
}
