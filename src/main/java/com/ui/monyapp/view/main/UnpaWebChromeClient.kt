/*
 * Connects WebView chrome events to the hosting screen through three callbacks, and opens windows
 * that a page asks for in a full-screen dialog. For a file chooser request, the value callback
 * goes to the host and gallery navigation starts. Progress values are passed on unchanged.
 * onCreateWindow builds a popup WebView and stores it in popupWebView, hands it back to the opener
 * through the transport message, and then shows it in dialog. When the page closes that window,
 * the popup's own chrome client dismisses the dialog, and the dismissal destroys the popup. Only
 * the latest popup and dialog are tracked, so a second window replaces both references.
 */
package com.ui.monyapp.view.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ui.monyapp.extensions.limitToBrowsable

class UnpaWebChromeClient(
    private val setProgressValue: (Int) -> Unit,
    private val navigateGallery: () -> Unit,
    private val setFilePathCallback: (ValueCallback<Array<Uri>>?) -> Unit,
) : WebChromeClient() {
    /**
     * Read by sendResultMsgToTarget and showDialog, so it must be assigned before either of them
     * runs.
     */
    private var popupWebView: WebView? = null
    private var dialog: Dialog? = null

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning true tells WebView that this client owns the callback, and the host must
        // eventually call onReceiveValue on it.
        setFilePathCallback(filePathCallback)
        navigateGallery()

        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        setProgressValue(newProgress)
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // The order matters: the popup is created first, so the transport gets a non-null WebView,
        // and the dialog appears only after the WebView is attached. A null view returns false,
        // and no window opens.
        view?.let {
            popupWebView = createPopupWebView(it.context)
            sendResultMsgToTarget(resultMsg)
            showDialog(it.context)

            return true
        }

        return false
    }

    private fun createPopupWebView(context: Context): WebView {
        val popupWebView = WebView(context)

        popupWebView.apply {
            settings.javaScriptEnabled = true
            settings.defaultTextEncodingName = "UTF_8"
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Multiple windows are enabled so the popup can itself request further windows, which
            // reach its own chrome client.
            settings.setSupportMultipleWindows(true)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    view?.let { _ ->
                        request?.url?.toString()?.let {
                            return handleUrl(it)
                        }
                    }

                    return super.shouldOverrideUrlLoading(view, request)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.let { _ ->
                        url?.let {
                            if (it.isNotEmpty()) {
                                return handleUrl(it)
                            }
                        }
                    }

                    return super.shouldOverrideUrlLoading(view, url)
                }

                private fun handleUrl(url: String): Boolean {
                    Log.i("UnpaWebViewClient", "handleUrl = $url")

                    try {
                        if (url.startsWith("intent://")) {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).limitToBrowsable()
                            val launchIntent = context.packageManager?.getLaunchIntentForPackage(intent.`package` ?: "")

                            if (launchIntent != null) {
                                context.startActivity(intent)
                            } else {
                                val marketIntent = Intent(Intent.ACTION_VIEW)

                                marketIntent.data = Uri.parse("market://details?id=" + intent.`package`)
                                context.startActivity(marketIntent)
                            }

                            return true
                        }
                    } catch (e: Exception) {
                        Log.e("UNPA-LOG", e.toString())
                    }

                    return false
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    Log.e("UNPA-LOG", "onReceivedError >> $error")
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    Log.e("UNPA-LOG", "onReceivedSslError >> $error")
                    handler?.cancel()
                }
            }
            webChromeClient = object : WebChromeClient() {
                // Dismissing triggers the dialog's dismiss listener, which also destroys
                // popupWebView.
                override fun onCloseWindow(window: WebView?) {
                    dialog?.dismiss()
                    window?.destroy()
                }
            }
        }

        return popupWebView
    }

    private fun sendResultMsgToTarget(resultMsg: Message?) {
        resultMsg?.let {
            // WebView delivers the message and then loads the new window's content into the
            // WebView set on the transport.
            it.obj.let { obj -> (obj as WebView.WebViewTransport).webView = popupWebView }
            it.sendToTarget()
        }
    }

    private fun showDialog(context: Context) {
        popupWebView?.let {
            dialog = Dialog(context, android.R.style.Theme_NoTitleBar)
            dialog?.run {
                setCanceledOnTouchOutside(true)
                setContentView(it)
                // Runs on every dismissal, including a touch outside the dialog, so the popup is
                // destroyed whichever way it closes.
                setOnDismissListener {
                    popupWebView?.destroy()
                }
                show()
            }
        }
    }
}
