/*
 * Shows an address search page in a WebView and hands the chosen postal code and address back to
 * the app by local broadcast. The page's JavaScript calls the bridge's three methods. Each one
 * posts its work to a Handler created in onCreate, so saving the values and closing run on the
 * main thread. The zone code and full address are kept in fields until the close call broadcasts
 * whatever has been saved under the action SEARCH_ADDRESS_ACTION and finishes the activity. The
 * page must call both setters before the close call, or the bundle carries null for the missing
 * value.
 */
package com.ui.monyapp.commerce.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class FindAddressActivity extends BaseActivity
{
    /**
     * Created in onCreate on the main thread and handed to the bridge. JavaScript interface
     * methods are invoked on a WebView background thread, so posting through this handler moves
     * field writes and finish() back to the main thread.
     */
    private Handler mainHandler = null;
    private static final String TAG = "FindAddressActivity";
    /**
     * The name under which the bridge object is visible to the page's JavaScript; the page must
     * use this exact name to call the setters.
     */
    private static final String WEB_VIEW_BRIDGE = "WebViewBridge";
    private static final String DAUM_ADDR_SERVICE_URL =
            "https://static-pages.example/address_api/daum_address_api_page.html";
    /**
     * Stays null until the page reports a value; closePopup sends it as it stands, so a missing
     * value arrives as a null extra.
     */
    private String zoneCode = null;
    private String fullAddress = null;
    private ProgressBar progressbar = null;
    private RelativeLayout mainLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_dialog_layout);

        // Init
        mainHandler = new Handler();
        mainLayout = findViewById(R.id.main_layout);

        // Getting WebView Object
        WebView wv = findViewById(R.id.webview_view);

        // The field starts out null, so the bar is built once per activity instance and attached
        // inside main_layout.
        if (progressbar == null)
            progressbar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBarStart();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBarEnd();
            }

            // Any navigation the WebView would otherwise perform itself is handed to an external
            // app through ACTION_VIEW. Returning true stops the WebView from loading that URL, so
            // only the search page stays in the view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 웹뷰 환경에서 새 창이 뜨는 경우 외부 브라우저를 활용하도록 처리
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
        });

        // API별 크롬 클라이언트 변수 설정. 4.4 미만 API는 크롬클라이언트 변수 설정해줘야 함
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Only API levels 14 to 18 get a plain WebChromeClient; on API 19 and above none is
            // set here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                wv.setWebChromeClient(new WebChromeClient());
            }
        }

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportMultipleWindows(true);
        // Registered before loadUrl because injected objects only become visible to pages loaded
        // after registration; adding it later would leave the first page without the bridge.
        wv.addJavascriptInterface(new WebViewBridge(mainHandler), WEB_VIEW_BRIDGE);
        wv.loadUrl(DAUM_ADDR_SERVICE_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "FindAddressScreen");
    }

    /**
     * progressbar 시작
     */
    private void progressBarStart()
    {
        // The null check keeps page callbacks harmless if the progress bar could not be created.
        if(progressbar != null)
        {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * progressbar 끝
     */
    private void progressBarEnd()
    {
        if(progressbar != null)
        {
            progressbar.setVisibility(View.INVISIBLE);
        }
    }

    private void saveZoneCodeData(String data)
    {
        zoneCode = data;
    }
    private void saveFullAddressData(String data)
    {
        fullAddress = data;
    }
    /**
     * Bundles both saved values under BUNDLE_ADDRESS_INFO. The broadcast goes through
     * LocalBroadcastManager, so only receivers registered with it in this process see the result,
     * and only once finish() is called after sending.
     */
    private void closePopup()
    {
        Intent intent = new Intent();
        intent.setAction("SEARCH_ADDRESS_ACTION");
        Bundle bundle =  new Bundle();
        bundle.putString("STRING_ZONE_CODE", zoneCode);
        bundle.putString("STRING_FULL_ADDRESS", fullAddress);
        intent.putExtra("BUNDLE_ADDRESS_INFO", bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    private class WebViewBridge
    {
        private Handler handler = null;

        public WebViewBridge(Handler handler)
        {
            super();
            this.handler = handler;
        }

        @JavascriptInterface
        public void setZoneCode(final String result)
        {
            // Runs later on the handler's thread, so the field is set after this method returns
            // rather than during the JavaScript call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UserLog.d(TAG, "zoneCode : " + result);
                    saveZoneCodeData(result);
                }
            });
        }

        @JavascriptInterface
        public void setFullAddress(final String result)
        {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UserLog.d(TAG, "fullAddress : " + result);
                    saveFullAddressData(result);
                }
            });
        }

        @JavascriptInterface
        public void setClosePopup(final String result)
        {
            // The argument is only logged; the broadcast is built from the fields saved by the
            // earlier setter calls.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UserLog.d(TAG, "close! : " + result);
                    closePopup();
                }
            });
        }
    }
}
