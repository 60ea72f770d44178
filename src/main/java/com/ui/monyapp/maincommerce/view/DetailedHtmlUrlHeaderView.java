/*
 * Hosts a WebView header that loads a page from a URL. On API 14 through 18 only a WebChromeClient
 * is installed. On other versions a WebViewClient opens tapped links in an external ACTION_VIEW
 * activity and lets all other navigation load inside the WebView. JavaScript, multiple windows and
 * UTF-8 default encoding are always enabled. updateData reloads only when the URL differs from the
 * last one it loaded.
 */
package com.ui.monyapp.maincommerce.view;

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

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class DetailedHtmlUrlHeaderView extends RelativeLayout implements IItemView<String> {
    private final String TAG = "DetailedHtmlUrlHeaderView";

    private View view = null;
    private WebView webView = null;

    /**
     * The last URL passed to loadUrl, used by updateData to skip reloading the same page.
     */
    private String savedContentUrl = null;

    public DetailedHtmlUrlHeaderView(Context context) {
        super(context);
        init();
    }

    public DetailedHtmlUrlHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailedHtmlUrlHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try{
            view = LayoutInflater.from(getContext()).inflate(R.layout.special_deal_header_view, this);

            webView = (WebView) view.findViewById(R.id.web_view);

            // Only the ICE_CREAM_SANDWICH to pre-KITKAT range takes the chrome-client branch, so
            // on those versions the link interception below is not installed.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                webView.setWebChromeClient(new WebChromeClient());
            }else {
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        // Navigation not started by a tap on a link, such as a server
                        // redirect, loads in place.
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                            return false;
                        }
                        // Links the user tapped leave the WebView. Returning true stops the
                        // WebView from also loading them.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        getContext().startActivity(intent);
                        return true;
                    }
                });
            }
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            webView.getSettings().setJavaScriptEnabled(true);
            // Mixed-content mode and third-party cookies for this WebView are only set from
            // LOLLIPOP up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }

        }catch(Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(String url) {
        try {
            // An empty or null URL keeps whatever page is already shown.
            if(TextUtils.isEmpty(url))
                return;

            // The first call always loads, since savedContentUrl starts null. Binding "a", then
            // "a" again, loads once; a later "b" loads again.
            if(TextUtils.isEmpty(savedContentUrl)
                    || !savedContentUrl.equals(url)) {

                savedContentUrl = url;

                // clearCache(true) also removes disk-cached files, so each new URL is fetched
                // fresh.
                webView.clearCache(true);
                webView.destroyDrawingCache();

                webView.loadUrl(url);
            }

        }catch(Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
}
