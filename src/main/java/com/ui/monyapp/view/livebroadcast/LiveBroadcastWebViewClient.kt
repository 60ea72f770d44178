/*
 * Adapts WebView events on the live broadcast page into three functions passed to the constructor.
 * Finished page URLs, URL-loading decisions and SSL errors each go to their matching lambda, so
 * the hosting screen holds all the handling logic.
 */
package com.ui.monyapp.view.livebroadcast

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class LiveBroadcastWebViewClient(
    val onPageFinished: (String) -> Unit,
    val handleScheme: (webView: WebView, url: String, request: WebResourceRequest?) -> Boolean,
    val onReceivedError: (handler: SslErrorHandler) -> Unit
): WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        onPageFinished(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view != null && "${request?.url}".isNotEmpty()) {
            return handleScheme(view, "${request?.url}", request)
        }
        // With no view, the load is still reported as handled, so WebView loads nothing.
        return true
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (view != null && url != null) {
            return handleScheme(view, url, null)
        }
        return true
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        // The SslErrorHandler itself is passed on, and the callback calls proceed or cancel on it.
        onReceivedError(handler)
    }
}
