/*
 * Shows a web page whose title and address arrive as intent extras, under a full-width toolbar,
 * and returns RESULT_OK to the caller when the agree button is tapped. onCreate builds the toolbar
 * and creates the shared progress bar. It then installs a WebViewClient whose page-start and
 * page-finish callbacks show and hide that bar, configures zoom, JavaScript, text encoding and
 * cookies, and loads the URL. Leaving any other way than the agree button sets no result, which
 * Android reports to the caller as RESULT_CANCELED.
 */
package com.ui.monyapp.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class JoinAgreementActivity extends BaseActivity{
    private static final String TAG = "JoinAgreementActivity";
    /**
     * Extra keys a caller uses to pass the heading text and the page address; both are read as
     * strings and may be absent.
     */
    public static final String KEY_STRING_TITLE = "KEY_STRING_TITLE";
    public static final String KEY_STRING_URL = "KEY_STRING_URL";

    /**
     * Created once by initProgressBar and shared by the page callbacks; stays null if creation
     * fails, which the show and hide helpers check before touching it.
     */
    private ProgressBar progressbar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.join_agreement_activity_layout);
        // Every setup step is inside this try, so a failure part way through is only logged and
        // the screen stays open with whatever was set up before it.
        try{

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setContentInsetsAbsolute(0, 0);
            setSupportActionBar(toolbar);

            Intent intent = getIntent();
            String title = null;
            String url = null;
            if (intent != null) {
                title = intent.getStringExtra(KEY_STRING_TITLE);
                url = intent.getStringExtra(KEY_STRING_URL);
            }
            TextView titleTextView = (TextView) findViewById(R.id.title_text_view);
            final WebView contentWebView = (WebView) findViewById(R.id.content_web_view);

            // Must run before the page starts loading so the WebViewClient callbacks below find
            // the bar already created.
            initProgressBar();

            contentWebView.setWebViewClient(new WebViewClient(){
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
            });
            // A WebChromeClient is installed only on API levels 14 through 18; other levels run
            // without one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                contentWebView.setWebChromeClient(new WebChromeClient());
            }

            contentWebView.getSettings().setUseWideViewPort(true);
            contentWebView.getSettings().setLoadWithOverviewMode(true);
            contentWebView.getSettings().setJavaScriptEnabled(true);
            contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            contentWebView.getSettings().setBuiltInZoomControls(true);
            contentWebView.getSettings().setSupportZoom(true);
            contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            // Mixed-content compatibility and third-party cookies are set only on API 21 and
            // above, where these calls exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {      // lollipop support
                contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(contentWebView, true);
            }

            findViewById(R.id.agree_button).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishWithAgreement();
                }

            });
            titleTextView.setText(title);
            if(url != null && !TextUtils.isEmpty(url)){
                if(url.startsWith("http://") || url.startsWith("https://")){
                    contentWebView.loadUrl(url);
                } else {
                    contentWebView.loadUrl("http://" + url);
                }
            }
        }catch(Exception e){
            DLog.e(TAG, "on create error", e);
        }
    }

    private void finishWithAgreement(){
        try{
            // RESULT_OK with no data is the only result this screen sends, so callers learn of
            // agreement from the result code alone.
            setResult(Activity.RESULT_OK, null);
            finish();
        }catch(Exception e){
            DLog.e(TAG, "finish with agreement error", e);
        }
    }

    private void initProgressBar(){
        try{
            // The null check keeps a repeat call from creating a second bar.
            if(progressbar == null)
            {
                progressbar = UtilityClass.activityLoadProgressBar(JoinAgreementActivity.this ,R.id.main_layout);
            }
        }catch(Exception e){
            DLog.e(TAG, "init progress bar error", e);
        }
    }

    private void progressBarStart(){
        try{
            if (progressbar != null)
                progressbar.setVisibility(View.VISIBLE);
        }catch(Exception e){
            DLog.e(TAG, "progress bar start error", e);
        }
    }

    private void progressBarEnd()
    {
        try{
            // INVISIBLE rather than GONE keeps the bar's layout space reserved between page loads.
            if (progressbar != null)
                progressbar.setVisibility(View.INVISIBLE);
        }catch(Exception e){
            DLog.e(TAG, "progress bar end error", e);
        }
    }
}
