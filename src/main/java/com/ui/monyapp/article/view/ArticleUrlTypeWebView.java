/*
 * Displays an article whose content is a URL by loading that URL into an inflated WebView, with
 * JavaScript and multiple windows enabled. Construction sets up the WebView client once.
 * updateData then loads a page at most once per view instance, guarded by the loaded flag. Link
 * taps leave the app through an ACTION_VIEW intent instead of navigating inside the view, except
 * on the API range where only a WebChromeClient is installed.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 컨텐츠 타입 => URL
 * 기사를 출력하는 WebView
 */
public class ArticleUrlTypeWebView extends RelativeLayout implements IItemView<CharSequence> {
    private static final String TAG = "ArticleUrlTypeWebView";

    /**
     * Null until init inflates the layout, and stays null if inflation fails; updateData checks
     * for that before loading.
     */
    private WebView descriptionWebView = null;
    /**
     * Set by the first updateData call whatever its data, so later calls never reload or replace
     * the page.
     */
    private boolean loaded = false;

    public ArticleUrlTypeWebView(Context context) {
        super(context);
        init();
    }

    public ArticleUrlTypeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleUrlTypeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.article_url_type_web_view_layout, this);

            this.descriptionWebView = (WebView) view.findViewById(R.id.webview);
            // On API 14 through 18 only a WebChromeClient is set and no WebViewClient, so link
            // handling there is left to the WebView's default. Every other API level gets the
            // intercepting client below.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                this.descriptionWebView.setWebChromeClient(new WebChromeClient());
            } else {
                this.descriptionWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Navigation not started by a tap on a link, such as a server
                        // redirect, loads in place.
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                            return false;
                        }
                        // A tapped link is handed to whichever app handles ACTION_VIEW for the
                        // parsed URI. Returning true keeps the WebView on the current page even
                        // when startActivity throws, for example when no activity matches and the
                        // failure is only logged.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            DLog.e(TAG, "start activity error", e);
                        }
                        return true;
                    }
                });
            }

            WebSettings webSettings = this.descriptionWebView.getSettings();
            webSettings.setSupportMultipleWindows(true);
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(CharSequence data) {
        try {
            // Every bind after the first returns here. For example, a first call with an empty
            // string marks the view loaded, and a following call with a real URL is then ignored.
            if (this.loaded == true) {
                return;
            }
            this.loaded = true;

            if (TextUtils.isEmpty(data)) {
                return;
            }

            if (this.descriptionWebView != null) {
                // clearCache(true) also removes disk-cached files, so the page is requested again
                // rather than served from earlier copies.
                this.descriptionWebView.clearCache(true);
                this.descriptionWebView.destroyDrawingCache();
                this.descriptionWebView.loadUrl(data.toString());
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
