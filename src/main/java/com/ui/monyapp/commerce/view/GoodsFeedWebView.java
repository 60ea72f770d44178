/*
 * Shows a goods feed web page inside this layout and offers a text control that opens the same
 * page in a separate web screen. Every constructor runs setView, which inflates the layout,
 * configures the WebView and attaches the click listener. updateBaseData loads a page and records
 * its URL in savedContentUrl. The click listener reads that same field, so it does nothing until a
 * page has been loaded. Taps on links inside the page are intercepted: links on the app's own host
 * that carry a known feed type open in-app content, and other tapped links go to an ACTION_VIEW
 * intent.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;
import com.ui.monyapp.commerce.data.GoodsFeedWebViewData;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.link.LinkManager;

import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class GoodsFeedWebView extends RelativeLayout implements IBaseHomeView<GoodsFeedWebViewData> {

    private static final String TAG = "GoodsFeedWebView";

    /**
     * URL of the page last loaded. It stays null until the first non-empty URL arrives.
     * updateBaseData compares against it to skip reloading the same page, and the zoom click opens
     * it.
     */
    private String savedContentUrl = null;

    private WebView webview = null;

    private TextView goodsZoomText = null;

    public GoodsFeedWebView(Context context) {
        super(context);
        setView();
    }

    public GoodsFeedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public GoodsFeedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setView();
    }

    private void setView() {

        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_feed_webview_layout, this);

            webview = (WebView) rootView.findViewById(R.id.webview_view);

            // On API levels from ICE_CREAM_SANDWICH up to but not including KITKAT, only a
            // WebChromeClient is set, so the link interception in the other branch does not run
            // there.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                webview.setWebChromeClient(new WebChromeClient());
            } else {
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            // Navigation not started by a tap on a link, such as a server
                            // redirect, loads in place.
                            WebView.HitTestResult hitTestResult = view.getHitTestResult();
                            if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                                return false;
                            }
                            Uri uri = Uri.parse(url);

                            ConnectedType connectedType = null;
                            String targetUuidString = null;

                            boolean doOpenActivity = false;

                            // Only links on the host that LinkManager recognizes can open in-app
                            // content; any other URL keeps doOpenActivity false and goes to
                            // ACTION_VIEW.
                            if (LinkManager.isUnpaHost(uri)) {

                                // check association type

                                String typeString = LinkManager.getFeedTypeFromUrl(uri);

                                if (!TextUtils.isEmpty(typeString)) {
                                    try {
                                        // valueOf matches the exact constant name and throws for
                                        // anything else, which leaves both connectedType and
                                        // doOpenActivity unset.
                                        connectedType = ConnectedType.valueOf(typeString);

                                        doOpenActivity = true;
                                    } catch (Exception e) {
                                        // unknown type: the link is opened externally
                                    }
                                }

                                // get target uuid

                                if (connectedType != null) {
                                    targetUuidString = LinkManager.getTargetUuidFromUrl(uri, connectedType);
                                }
                            }

                            if (doOpenActivity) {

                                // connectedType is non-null here, because doOpenActivity is only
                                // set true right after valueOf succeeds.
                                IssueOpenHelper.open(getContext(), connectedType.name(), targetUuidString, null);
                            } else {
                                // For example, a tapped link to another host is handed to
                                // whichever activity handles ACTION_VIEW for that URI. If
                                // startActivity throws, the catch below returns false and the
                                // WebView loads the link itself.
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                                getContext().startActivity(intent);
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "should override url loading error", e);

                            // Any failure while routing falls back to loading the URL inside the
                            // WebView.
                            return false;
                        }

                        // Returning true tells the WebView the navigation was handled elsewhere,
                        // so the current page stays shown.
                        return true;
                    }
                });
            }

            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webview.getSettings().setDefaultTextEncodingName("UTF-8");
            webview.getSettings().setJavaScriptEnabled(true);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed-content mode and third-party cookie acceptance only exist from LOLLIPOP
                // on, hence the version guard.
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(webview, true);
            }

            goodsZoomText = (TextView) rootView.findViewById(R.id.goods_zoom_text);

            goodsZoomText.setOnClickListener(goodsZoomClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "set view error !!", e);
        }
    }

    @Override
    public void updateBaseData(GoodsFeedWebViewData data) {

        if (data == null) {
            return;
        }

        try {
            String contentUrl = data.getContentUrl();

            if (TextUtils.isEmpty(contentUrl)) {
                return;
            }

            // A page loads only when the URL changes. The first call loads because savedContentUrl
            // is null, a repeat of the same URL is skipped, and a different URL loads again.
            if (TextUtils.isEmpty(savedContentUrl) || !savedContentUrl.equals(contentUrl)) {
                savedContentUrl = contentUrl;

                // clearCache(true) also removes disk-cached files, so the new page's resources are
                // fetched from the network rather than the cache.
                webview.clearCache(true);
                webview.destroyDrawingCache();

                webview.loadUrl(contentUrl);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data object error !!", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {

    }

    /**
     * Opens the page currently shown in this view in a separate web screen; taps before the first
     * load are ignored.
     */
    private View.OnClickListener goodsZoomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (TextUtils.isEmpty(savedContentUrl)) {
                    return;
                }

                CommandOpenWebViewActivity command = new CommandOpenWebViewActivity(getContext(), savedContentUrl);

                command.execute();

            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };
}
