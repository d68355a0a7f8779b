/*
 * Shows one URL in a WebView built by WebViewFactory under the title bar, with
 * PhoneLoginWebViewClient as its client and a chrome client feeding load progress to onProgress.
 * progressState wraps the progress bar and is shared with ProgressAnimatorListener and
 * ProgressFadeOutListener. Its running flag lets the finishing animation start once per load. Back
 * walks the WebView's history before closing the page, and onDestroy releases the WebView.
 */
package com.callaren.phonelogin.web

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import phonelogin.ui.PhoneLoginWebViewClient
import phonelogin.ui.ProgressAnimatorListener
import phonelogin.ui.ProgressFadeOutListener
import phonelogin.ui.ProgressState
import phonelogin.ui.WebViewFactory

/**
 * The agreement pages of the login pages (extras "url" and "title"), with every link kept in its
 * WebView and a progress bar that runs to the end and fades when the page is loaded.
 */
class PhoneLoginWebClientActivity : AppCompatActivity(), Bean {

    var progressState: ProgressState? = null

    /**
     * Created at the addView in onCreate; onBackPressed and onDestroy reuse that same instance.
     */
    private val webView by lazy { WebViewFactory(this).invoke() as WebView }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pl_activity_web_client)
        findViewById<AppCompatTextView>(R.id.tvWebTitle).text = intent.getStringExtra("title") ?: ""
        findViewById<View>(R.id.ivWebBack).setOnClickListener { finish() }
        progressState = ProgressState(findViewById<ProgressBar>(R.id.pbWebProgress))
        findViewById<FrameLayout>(R.id.flWebContainer).addView(webView)
        webView.webViewClient = PhoneLoginWebViewClient(this)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                onProgress(newProgress)
            }
        }
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    private fun onProgress(progress: Int) {
        val state = progressState ?: return
        // Below 100 the bar shows the value and running is cleared, so the next 100 animates
        // again. Further reports of 100 while running start nothing.
        if (progress < 100) {
            state.running = false
            state.progressBar.progress = progress
        } else if (!state.running) {
            // Runs the bar from where it stands to the end, then fades it out.
            state.running = true
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                // Gives the listener the bar's current value, for example 70, as its start point
                // while the fraction runs from 0 to 1 over 300 ms.
                addUpdateListener(ProgressAnimatorListener(state, state.progressBar.progress))
                start()
            }
            // The fade runs alongside the fill, over the same 300 ms.
            state.progressBar.animate().alpha(0f).setDuration(300).setListener(ProgressFadeOutListener(state)).start()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /** Intent flags myOpen adds (none by default). */
        @JvmField
        var launchFlag = 0

        @JvmStatic
        fun myOpen(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            // With the default of 0, the intent keeps only the flags it was built with.
            if (launchFlag != 0) intent.addFlags(launchFlag)
            activity.startActivity(intent)
        }
    }
}
