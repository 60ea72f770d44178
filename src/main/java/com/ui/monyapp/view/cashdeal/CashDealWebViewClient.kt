/*
 * Sends every non-empty URL the WebView is about to load to handleScheme, whose result decides
 * whether WebView's own loading is skipped. A missing view or URL falls back to the default
 * behaviour. Both the string and the request overloads are overridden, covering older and newer
 * API levels.
 */
package com.ui.monyapp.view.cashdeal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CashDealWebViewClient(
    private val handleScheme: (String) -> Boolean
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

        if (view != null && !url.isNullOrEmpty()) {
            return handleScheme(url)
        } else {
            return super.shouldOverrideUrlLoading(view, url)
        }

    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view != null && request != null && request.url != null) {
            return handleScheme(request.url.toString())
        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
