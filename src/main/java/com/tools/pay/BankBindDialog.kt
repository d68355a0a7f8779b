/*
 * Shows a bottom-anchored dialog whose WebView loads a local bank-binding page and exposes a
 * BindBankBridge to its JavaScript as "bindBank". The WebView is built in init, removed and
 * destroyed in onStop, and rebuilt in onStart when absent, so each new showing loads a fresh page.
 * Show and cancel events go to Reporter, and cancelling passes an empty string to the bridge
 * callback.
 */
package com.tools.pay

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

class BankBindDialog(
    context: Activity,
    private val bindBankBridge: BindBankBridge,
) : BankFormDialog(context) {

    /**
     * Null between onStop and the next onStart; onStart uses that null to decide whether to
     * rebuild.
     */
    private var webView: WebView? = null

    init {
        setContentView(R.layout.pay_sdk_bank_dialog)
        this.findViewById<View>(R.id.close)?.setOnClickListener(::onCloseClicked)
        // Back presses and outside taps do nothing, so the close view's handler is the dialog's
        // own way to cancel.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnShowListener(::onShown)
        this.window?.apply {
            // A ColorDrawable with no color is transparent, so the layout's own background shows
            // instead of the default dialog frame.
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.PaySdkBottomDialogAnimation)
            setLayout(MATCH_PARENT, PostLoginCoroutine.height())
        }
        setupWebView()
    }

    private fun onShown(di: DialogInterface) {
        Reporter.onEvent("pay_kq_form_show")
    }

    override fun onStart() {
        super.onStart()
        // Init already built one, so this only rebuilds after onStop has cleared it.
        if (webView == null) setupWebView()
    }

    override fun onStop() {
        webView?.let {
            // Taken out of the container before destroy so no destroyed view stays in the
            // hierarchy.
            findViewById<FrameLayout>(R.id.container).removeView(it)
            it.destroy()
        }
        webView = null
        super.onStop()
    }

    fun onCloseClicked(view: View) {
        Reporter.onEvent("pay_kq_form_cancel")
        // An empty string marks cancellation; the same callback receives the page's data when
        // submit is called.
        bindBankBridge.callback.invoke("")
    }

    private fun setupWebView() {
        webView = WebView(context)
        findViewById<FrameLayout>(R.id.container).addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        webView?.setBackgroundColor(Color.WHITE)
        webView?.settings?.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            useWideViewPort = true
            domStorageEnabled = true
            setSupportMultipleWindows(false)
            // html无缓存
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView?.setWebViewClient(BankWebViewClient())
        // The page reaches the bridge's @JavascriptInterface methods, such as submit, through this
        // name.
        webView?.addJavascriptInterface(bindBankBridge, "bindBank")
        webView?.loadUrl(bindBankBridge.buildUrl())
    }

    class BankWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Loading the URL here and returning true keeps every navigation inside this WebView
            // instead of passing it to another app.
            view.loadUrl(request.url.toString())
            return true
        }

        /**
         * The older String overload, handled the same way.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}
