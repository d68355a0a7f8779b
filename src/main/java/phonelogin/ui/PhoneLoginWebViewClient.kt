/*
 * Keeps navigation inside the WebView of a PhoneLoginWebClientActivity and shows that activity's
 * progress bar when a page starts. Every link request is reloaded in the same view with loadUrl
 * and reported as handled, so it is never passed on elsewhere.
 */
package phonelogin.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * 通过重写shouldOverrideUrlLoading方法，确保所有链接都在当前WebView中打开，避免跳转系统浏览器
 */
class PhoneLoginWebViewClient : WebViewClient {
    private val activity: PhoneLoginWebClientActivity

    /**
     * Holds the activity so page events can reach its progress view.
     */
    constructor(activity: PhoneLoginWebClientActivity) {
        this.activity = activity
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    /**
     * 进度条展示
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // With no progressState nothing is shown; otherwise the bar becomes visible at full alpha.
        val progressView = activity.progressState
        if (progressView != null) {
            val progressBar = progressView.progressBar
            progressBar.visibility = View.VISIBLE
            progressBar.alpha = 1.0f
        }
    }

    /**
     * 重写URL跳转拦截方法，强制所有链接都在当前WebView中打开
     * 无论URL是http/https/mailto/tel等什么协议，都不跳转系统浏览器，也不使用其他WebView
     *
     * @param view 当前显示该URL的WebView
     * @param request 包含URL信息的请求对象
     *
     * @return true表示已处理该URL跳转（即使没有实际打开新WebView，也不会有任何跳转）
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // 直接在当前WebView中加载该URL
        view?.loadUrl(request?.url.toString())
        // 返回true表示我们已处理此URL跳转，不进行任何其他操作
        return true
    }
}
