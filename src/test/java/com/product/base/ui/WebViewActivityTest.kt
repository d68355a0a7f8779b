/*
 * Drives WebViewActivity through its static start helper. The helper's intent is taken from the
 * application's shadow and fed into a built activity, so the extras the helper packs are checked
 * as the activity reads them, before the title bar's back control is tapped.
 */
package com.product.base.ui

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.product.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The policy link opens the web page with its title; the back arrow closes it. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun policyPageShowsTitleLoadsUrlAndGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://static.company.example/app/policy.html"
        WebViewActivity.start(app, com.quarolia.truetimecamera.R.string.home_page_policy, url)
        // Starting from the application rather than an activity requires FLAG_ACTIVITY_NEW_TASK;
        // the shadow records the intent instead of launching it.
        val intent = shadowOf(app).nextStartedActivity
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(app.getString(com.quarolia.truetimecamera.R.string.home_page_policy),
            activity.findViewById<TextView>(R.id.title_bar_title).text.toString())
        // The shadow WebView records the URL given to loadUrl without fetching it.
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        activity.findViewById<android.view.View>(R.id.title_bar_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
