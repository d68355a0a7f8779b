/*
 * Runs ProductAdapter2 under Robolectric on products merged by SkuDataHolder from page1's Skus,
 * with the pay SDK given its context first. The first test lays a two-column grid out at 1080 by
 * 1920 so both items bind, then reads the price text and taps the second item. The second test
 * binds one view holder twice, so it shows whether a recycled item's countdown belongs to its new
 * offer.
 */
package app.pay.product

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.manager.SkuDataHolder
import com.common.pay.R
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The subscription page's product list: page1's offers on WeChat and Alipay, picked by a tap. */
@RunWith(RobolectricTestRunner::class)
class ProductAdapter2Test {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Uses one price for all three price fields; only the id, name, channel, price and type vary.
     */
    private fun sku(id: String, name: String, channel: Int, price: Long, type: Int) =
        Sku(id, 2, 30, channel, name, null, price, price, price, type, 0, 0, null)

    @Test
    fun offersOnBothChannelsMakeOneItemEachAndATapSelects() {
        PaySdk.initContext(app)
        // As the pay server serves page1: each offer once per channel.
        val skus = listOf(
            sku("vip_month_0", "VIP month", 0, 1990, 2), sku("vip_year_0", "VIP year", 0, 9800, 0),
            sku("vip_month_1", "VIP month", 1, 1990, 2), sku("vip_year_1", "VIP year", 1, 9800, 0),
        )
        // Offers with the same name on channels 0 and 1 merge, so four Skus give two products that
        // each support both channels.
        val products = SkuDataHolder.mergeSkuList("page1", false, skus, PayChanelConfig(listOf(0, 1)))
        assertEquals(2, products.size)
        assertEquals(listOf(0, 1), products[0].supportPayChannel())

        val adapter = ProductAdapter2()
        var picked: String? = null
        // Records the id of the channel-1 Sku of whichever product the listener is handed.
        adapter.setOnSelectProductListener { product, _ -> picked = product.getPaySku(1)?.id }
        adapter.setProductData(products)
        val list = RecyclerView(app).apply {
            layoutManager = GridLayoutManager(app, 2)
            this.adapter = adapter
            // An exact measure and layout make the RecyclerView bind its children, so view holders
            // exist for both positions.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        val holders = (0..1).map { list.findViewHolderForAdapterPosition(it)!! }
        // "￥19.9/月": the symbol, the amount and the period each get their own size.
        val price = holders[0].itemView.findViewById<android.widget.TextView>(R.id.sub_price).text as Spanned
        // The month offer's 1990 is shown as ￥19.9 followed by the period string resource.
        assertEquals("￥19.9/" + app.getString(R.string.mzsyxj_pay_v_s_u_m), price.toString())
        assertEquals(3, price.getSpans(0, price.length, AbsoluteSizeSpan::class.java).size)
        // With no tap yet, binding alone has selected the first product.
        assertSame(products[0], adapter.mSelectProduct)

        holders[1].itemView.performClick()
        assertSame(products[1], adapter.mSelectProduct)
        assertEquals("vip_year_1", picked)
        // Selecting one product clears the selected flag of the other.
        assertTrue(products[1].isCurrentSelected && !products[0].isCurrentSelected)
    }

    @Test
    fun aRecycledItemShowsTheCountdownOfItsNewOffer() {
        PaySdk.initContext(app)
        val skus = listOf(
            sku("hour", "Hour offer", 1, 990, 0).copy(external = """{"interval":1}"""),
            sku("two_hours", "Two-hour offer", 1, 990, 0).copy(external = """{"interval":2}"""),
        )
        val adapter = ProductAdapter2()
        adapter.setProductData(SkuDataHolder.mergeSkuList("page1", false, skus, PayChanelConfig(listOf(1))))
        // The holder is made straight from the adapter, not through a layout, so it can be bound
        // twice by hand.
        val holder = adapter.onCreateViewHolder(RecyclerView(app).apply { layoutManager = GridLayoutManager(app, 2) }, 0)
        adapter.bindViewHolder(holder, 0)
        // Half a second of main-looper time lets the hour offer's countdown start on this holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The item is reused for the two-hour offer; the hour offer would tick into it half a second later.
        adapter.bindViewHolder(holder, 1)
        // After 700 ms more, a tick from the hour offer would have landed. The text must still be
        // the two-hour countdown: 02:00:00, or 01:59:xx once it has ticked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val shown = holder.itemView.findViewById<android.widget.TextView>(R.id.sub_countDown).text.toString()
        assertTrue(shown, shown == "02:00:00" || shown.startsWith("01:59:"))
    }
}
