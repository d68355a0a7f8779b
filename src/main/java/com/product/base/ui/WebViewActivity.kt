package com.product.base.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import app.base.BaseActivity
import com.product.base.R

/**
 * Shows one web page (policy, agreement, VIP service...) under a toolbar with its title.
 */
class WebViewActivity : BaseActivity() {

    override fun createContentView(): View =
        layoutInflater.inflate(R.layout.app_webview_activity, null, false)

    override fun initView() {
        val toolbar = findViewById<AppToolBar>(R.id.toolbar)
        toolbar.setup()
        toolbar.setTitle(intent.getStringExtra(EXTRA_TITLE))
        val webView = findViewById<WebView>(R.id.webView)
        // Links stay inside this page instead of opening a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
    }

    companion object WebViewLauncher {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun start(context: Context, @StringRes titleRes: Int, url: String) {
            launch(context, url, context.getString(titleRes))
        }

        /**
         * Callers may pass the application context, so a new task is asked for outside an
         * activity.
         */
        @JvmStatic
        fun launch(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
