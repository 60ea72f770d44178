/*
 * Decides, for each navigation in the main WebView, whether the page loads in place or is handed
 * to another app, and reports page events to the host through callbacks. Both
 * shouldOverrideUrlLoading overloads show the progress bar for community hosts. They send
 * intent-scheme URLs to handleIntent and everything else to handleUrl, where false lets the
 * WebView load and true means the URL was handled here. onPageFinished runs at most one follow-up
 * per load (pending notification view, pending dynamic-link view, sign-in token completion or
 * cookie flush) and then hides the progress bar. Host checks accept the exact domain or any
 * subdomain of it.
 */
package com.ui.monyapp.view.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.ui.monyapp.R
import com.ui.monyapp.UnpaApp
import com.ui.monyapp.extensions.limitToBrowsable
import com.ui.monyapp.util.UrlUtils

import java.net.URISyntaxException

import kr.co.diordna.simplesharedpreferences.SSP

class UnpaWebViewClient(
    private val showProgressBar: () -> Unit,
    private val hideProgressBar: () -> Unit,
    private val loadViewFromNotification: () -> Unit,
    private val loadViewFromDynamicLink: () -> Unit,
    private val onSignInCompleted: (String) -> Unit,
    private val onQuizEntered: (() -> Unit)? = null,
) : WebViewClient() {
    companion object {
        const val LOG_TAG = "UnpaWebViewClient"
        const val NAVER_LOGIN_DOMAIN = "nid.naver.com"
        const val SIGN_IN_PATH = "/signin"
        const val SIGN_IN_WEBVIEW_TOKEN_PATH = "/webview/token"
        const val QUIZ_PATH = "/quiz"
    }

    /**
     * One-shot flags that the host sets before a load; the next onPageFinished consumes and clears
     * one of them.
     */
    private var isFromNotification = false
    private var isFromDynamicLink = false

    fun setIsFromNotification(isFrom: Boolean) { isFromNotification = isFrom }

    fun setIsFromDynamicLink(isFrom: Boolean) { isFromDynamicLink = isFrom }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        showProgressBarForCommunity(url)

        Log.i(LOG_TAG, "onPageStarted = $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val uri = Uri.parse(url)

        // The notification flag is checked first, so if both flags are set, the dynamic-link view
        // waits for a later page finish.
        if (isFromNotification) {
            loadViewFromNotification()
            isFromNotification = false
        } else if (isFromDynamicLink) {
            loadViewFromDynamicLink()
            isFromDynamicLink = false
        } else if (uri.path == SIGN_IN_WEBVIEW_TOKEN_PATH) {
            // The whole finished URL is passed on, so the receiver gets everything it carries.
            url?.let {
                (onSignInCompleted)(it)
            }
        } else if (uri.path == SIGN_IN_PATH && SSP.getString("PREF_COOKIE_UNPA_WEB", null) == null) {
            // The flush happens only while no value is saved under PREF_COOKIE_UNPA_WEB, so
            // cookies from the sign-in page are persisted.
            CookieManager.getInstance().flush()
        }

        // Runs on every finish, including pages that never showed the bar.
        hideProgressBar()
        Log.i(LOG_TAG, "onPageFinished = $url")
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.let { _ ->
            request?.let {
                showProgressBarForCommunity(request.url.toString())
                val scheme = request.url.scheme

                if (!scheme.isNullOrBlank() && scheme == "intent") {
                    val intent = try {
                        Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                    } catch (e: URISyntaxException) {
                        Log.e(LOG_TAG, e.toString())
                        // An intent URL that can't be parsed returns true, so the WebView never
                        // tries to load it as a page.
                        return true
                    }
                    return handleIntent(view, intent)
                } else {
                    request.url?.toString()?.let {
                        return handleUrl(view, it)
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view?.let { _ ->
            url?.let {
                if (it.isNotEmpty()) {
                    showProgressBarForCommunity(url)
                    val scheme = Uri.parse(url).scheme

                    return if (!scheme.isNullOrBlank() && scheme == "intent") {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        handleIntent(view, intent)
                    } else {
                        handleUrl(view, url)
                    }
                }
            }
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

    private fun handleUrl(view: WebView, url: String): Boolean {
        Log.i(LOG_TAG, "handleUrl = $url")

        try {
            val uri = Uri.parse(url)

            if (url.startsWith("http") || url.startsWith("https")) {
                if (URLUtil.isValidUrl(url)) {
                    if (url.contains("play.google.com/store/apps/details")) {
                        val id = uri.getQueryParameter("id") ?: ""

                        if (id.isNotEmpty()) {
                            view.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
                        }
                    } else if (isUrlOfUnpa(url) || isExceptionalUrlOfUnpa(url)) {
                        // The quiz callback fires just before the WebView goes on to load the quiz
                        // page.
                        if (uri.path == QUIZ_PATH) (onQuizEntered)?.invoke()

                        return false
                    } else {
                        view.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            } else if (url.startsWith("intent://")) {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

                // The package is only checked for a launch intent; if there is none, its store
                // page opens instead.
                if (view.context?.packageManager?.getLaunchIntentForPackage(intent.`package` ?: "") != null) {
                    try {
                        view.context?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e(LOG_TAG, e.toString())
                    }
                } else {
                    val marketIntent = Intent(Intent.ACTION_VIEW)

                    marketIntent.data = Uri.parse("market://details?id=" + intent.`package`)
                    view.context?.startActivity(marketIntent)
                }
            } else if (url.startsWith("mailto:")) {
                try {
                    view.context?.startActivity(Intent(Intent.ACTION_SENDTO, uri))
                } catch (e: ActivityNotFoundException) {
                    // Shown when no installed app accepts ACTION_SENDTO for the mailto URI.
                    Toast.makeText(
                        view.context,
                        UnpaApp.getInstance().getString(R.string.cs_mail_message_not_found_mail_application),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else if (url.startsWith("unpaapp:")) {
                val isExistQuery = Uri.parse(url).queryParameterNames.contains("openExternalBrowser")

                if (isExistQuery) {
                    val externalUri = Uri.parse(uri.getQueryParameter("openExternalBrowser"))

                    view.context.startActivity(Intent(Intent.ACTION_VIEW, externalUri))
                }
            }

            return true
        } catch (e: Exception) {
            // Any failure while parsing or launching falls through to false, which leaves the load
            // to the WebView.
            Log.e(LOG_TAG, e.toString())
        }

        return false
    }

    private fun handleIntent(view: WebView, intent: Intent): Boolean {
        try {
            val context = view.context
            val packageManager = context.packageManager
            intent.limitToBrowsable()
            // If no activity resolves, the intent's browser_fallback_url extra is loaded instead.
            // If that extra is missing, false hands the URL back to the WebView.
            val activity = intent.resolveActivity(packageManager)

            if (activity != null) {
                context.startActivity(intent)
                Log.i("UNPA-LOG", "[handleIntent]: activity is existed $activity")

                return true
            }

            // No app can handle the intent: fall back to the URL supplied with it, if any
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")

            return if (fallbackUrl != null) {
                view.loadUrl(fallbackUrl)
                Log.i("UNPA-LOG", "[handleIntent]: load fallbackUrl $fallbackUrl")

                true
            } else {
                false
            }
        } catch (e: URISyntaxException) {
            Log.e("UNPA-LOG", "Invalid intent request", e)
        }

        return false
    }

    private fun showProgressBarForCommunity(url: String?) {
        if (isCommunityUrl(url)) {
            showProgressBar()
        }
    }

    private fun isUrlOfUnpa(url: String): Boolean {
        return isHostOf(url, "velmevex.me") || isHostOf(url, "beta.unpa.me") || isCommunityUrl(url) || Uri.parse(url).host == Uri.parse(UrlUtils.HOST_URL).host
    }

    /**
     * A null host returns false. The required dot means that m.velmevex.me matches velmevex.me,
     * but xvelmevex.me does not.
     */
    private fun isHostOf(url: String, domain: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

    private fun isExceptionalUrlOfUnpa(url: String): Boolean {
        // URLs under this domain are kept in the WebView, so that login flow stays in-app.
        return isHostOf(url, NAVER_LOGIN_DOMAIN)
    }

    private fun isCommunityUrl(url: String?): Boolean {
        // A null URL is never a community URL, so the progress bar stays hidden for null
        // navigations.
        return url != null && (isHostOf(url, "unpa.moneple.com") || isHostOf(url, "unpa.mnpp.cc") || Uri.parse(url).host == Uri.parse(UrlUtils.HOST_COMMUNITY_URL).host)
    }
}
