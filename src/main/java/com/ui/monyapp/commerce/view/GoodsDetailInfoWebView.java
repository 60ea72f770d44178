/*
 * Shows a product's detailed-info page in an embedded WebView. init inflates the layout and
 * configures the WebView once. On API levels from Ice Cream Sandwich up to, but not including,
 * KitKat it installs only a WebChromeClient; on every other level it installs a WebViewClient that
 * sends tapped links to an external app. updateBaseData then loads the URL from
 * GoodsDetailInfoWebViewData when that URL is non-empty. This view loads no images, so
 * setRecycledImageUtils does nothing.
 */
package com.ui.monyapp.commerce.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.GoodsDetailInfoWebViewData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsDetailInfoWebView extends RelativeLayout implements IBaseHomeView<GoodsDetailInfoWebViewData> {
    private static final String TAG = "GoodsDetailInfoWebView";

    /**
     * The cast holds because inflate, given this view as its parent, returns this RelativeLayout.
     */
    private RelativeLayout rootView = null;

    private WebView contentWebView = null;

    public GoodsDetailInfoWebView(Context context) {
        super(context);
        init();
    }

    public GoodsDetailInfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsDetailInfoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {}

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = (RelativeLayout)inflater.inflate(R.layout.goods_detail_info_layout, this);

            contentWebView = (WebView)rootView.findViewById(R.id.content_text_web_view);

            // This covers API levels 14 to 18. On those levels no WebViewClient is set, so link
            // navigation follows the WebView's default handling.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                contentWebView.setWebChromeClient(new WebChromeClient());
            } else {
                contentWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)  {
                        // Navigation not started by a tap on a link, such as a server
                        // redirect, loads in place.
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        // A null result or UNKNOWN_TYPE means the navigation was not started from
                        // a tapped element, so returning false lets the WebView load it.
                        if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                            return false;
                        }
                        // From here on the URL is handed to whatever app handles ACTION_VIEW for
                        // it.
                        Uri linkURI = Uri.parse(url);
                        Intent i = new Intent(Intent.ACTION_VIEW, linkURI);
                        try {
                            getContext().startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // When no app can open the link, the failure is only logged, and the
                            // link is still not loaded in the WebView.
                            UserLog.e(TAG, "no activity for link", e);
                        }

                        // Returning true keeps the WebView from loading a tapped link itself; it
                        // opens outside.
                        return true;
                    }
                });
            }

            WebSettings webSettings = contentWebView.getSettings();
            // This uses the same settings object as webSettings, fetched a second time.
            contentWebView.getSettings().setSupportMultipleWindows(true);
            // JavaScript is turned on for every page this view loads, including any page reached
            // by a redirect.
            webSettings.setJavaScriptEnabled(true);

        } catch(Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateBaseData(GoodsDetailInfoWebViewData goodsDetailInfoWebViewData) {
        // Null data leaves the current page in place.
        if ( goodsDetailInfoWebViewData == null )
            return;

        String contentWebViewUrl = goodsDetailInfoWebViewData.getGoodsDetailedInfoUrl();

        // A null or empty URL also leaves the page that was loaded before.
        if ( !TextUtils.isEmpty(contentWebViewUrl) )
            contentWebView.loadUrl(contentWebViewUrl);
    }
}
