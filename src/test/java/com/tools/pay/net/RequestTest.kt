/*
 * Calls the pay server through its client Request directly against ReplacementServer. It sets a
 * device id, reads the cached user, fetches the SKUs for a page and creates a pay order for the
 * first one. It then checks that both the order's status and the user stay unpaid.
 */
package com.tools.pay.net

import app.config2.RetrofitProvider
import backend.ReplacementServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pay server through its client Request, against the replacement server on loopback. */
@RunWith(RobolectricTestRunner::class)
class RequestTest {
    @Before
    fun start() {
        RetrofitProvider.BASE_URL = ReplacementServer.start(0)
        // Every test starts with the same device id, set before any Request call.
        Request.deviceId = "device-1"
    }

    @After
    fun stop() = ReplacementServer.stop()

    @Test
    fun orderStaysUnpaid() = runBlocking {
        assertFalse(Request.cachedUser()!!.isVip)
        val sku = Request.fetchSkus("page1", null)!!.first()
        val order = Request.createSkuPayOrder(sku.id, null, null)
        assertTrue(order.message!!.isSuccess)

        // Nothing pays the order, so the server reports it unpaid and a fresh fetch still shows a
        // non-VIP user.
        assertFalse(Request.queryPayOrderStatus(order.result!!.payOrderId).isPaySuccess())
        assertFalse(Request.fetchUser()!!.isVip)
    }
}
