/*
 * A bank page is opened in a WebView with a POST body. The static callback is set through
 * Launcher.setCallback and must be set before Launcher.open starts the activity. A finished page
 * whose URL begins with the return address sets bound and closes the activity. When the activity
 * is destroyed because it is finishing, the callback gets bound once and is then cleared.
 */
package com.tools.pay.platform

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * The bank's bind-card page, opened with a POST of the signature. Leaving the page ends the
 * binding: the waiting payment is told whether the page reached its return address (the extra
 * "extra"; empty: the user closed it unbound).
 */
class PayWebActivity : AppCompatActivity() {
    /**
     * Stays false unless the return address was reached, so leaving by back or close reports
     * false.
     */
    private var bound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val returnUrl = intent.getStringExtra(EXTRA_RETURN).orEmpty()
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (returnUrl.isNotEmpty() && url.startsWith(returnUrl)) {
                    bound = true
                    finish()
                }
            }
        }
        setContentView(webView)
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        // The post string is sent as its UTF-8 bytes to the URL; a missing URL or body becomes "".
        webView.postUrl(url, intent.getStringExtra(EXTRA_POST).orEmpty().toByteArray())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destruction without finishing, such as a configuration change, does not report; only the
        // final close does.
        if (isFinishing) {
            callback?.invoke(bound)
            // Cleared after the call, so the result is delivered once and a later page starts with
            // no callback until one is set again.
            callback = null
        }
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"
        private const val EXTRA_POST = "postData"
        private const val EXTRA_RETURN = "extra"

        /**
         * A static slot shared by every instance; a new setCallback replaces any earlier callback
         * that has not run.
         */
        var callback: ((Boolean) -> Unit)? = null

        val launcher = Launcher

        /** The page's back button: leaving ends the binding unbound. */
        @JvmStatic
        fun handleClick(activity: PayWebActivity, view: View) {
            activity.finish()
        }
    }

    object Launcher {
        fun setCallback(callback: ((Boolean) -> Unit)?) {
            PayWebActivity.callback = callback
        }

        fun open(context: Context, title: String, url: String?, postData: String, extra: String) {
            val intent = Intent(context, PayWebActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_POST, postData)
                .putExtra(EXTRA_RETURN, extra)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the page.
            context.startActivity(intent)
        }
    }
}
