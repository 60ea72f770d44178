/*
 * Runs a phone-number verification page inside a WebView and reports the outcome to the rest of
 * the app. onCreate configures the WebView and starts a background request for encoded data; when
 * it returns, loadWebViewUrl URL-encodes it and appends it, with the user's uuid, to the
 * verification page address. Each finished page is compared with the success and failure result
 * addresses. Success starts a second background request for the verified phone number. A failure
 * page, or that second request, ends in closePopup, which sends a local broadcast and finishes the
 * activity. The progress bar is shown while a page or request is running and hidden when it ends.
 */
package com.ui.monyapp.commerce.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.activity.PaymentListableActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.entity.request.commerce.RequestGetPhoneNumberEncData;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PrivateManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class CheckPlusActivity extends BaseActivity {

    private static final String TAG = "CheckPlusActivity";
    String HOME_URL = "http://m.androidside.com";

    /**
     * onPageFinished compares loaded URLs with these two with String.equals, so a result page only
     * counts when its address matches exactly; an added query string or trailing slash is not
     * recognised.
     */
    private static String SUCCESS_RESULT_PAGE_URL = JobDef.END_POINT+"/success-auth-phone-number"; // 성공결과 URL
    private static String FAIL_RESULT_PAGE_URL = JobDef.END_POINT+"/fail-auth-phone-number";  // 실패결과 URL

    /**
     * The existing query parameter here is why loadWebViewUrl starts its extra parameters with "&"
     * rather than "?".
     */
    String sUrl = "https://nice.checkplus.co.kr/CheckPlusSafeModel/checkplus.cb?m=checkplusSerivce"; // 팝업URL

    /**
     * Assigned in onCreate before any request starts; loadWebViewUrl and the client callbacks
     * depend on it being set.
     */
    private WebView webView=null;
    /**
     * Created once in onCreate; the start and end helpers null-check it so they can be called from
     * any callback.
     */
    private ProgressBar progressbar=null;

    @Override
    public void onBackPressed() {
        // Before this screen closes, the PaymentListableActivity instance returned by getActivity,
        // if there is one, is finished too, so back leaves both screens; the instanceof test also
        // rejects a null result.
        Activity activity = getActivity(PaymentListableActivity.class);
        if (activity != null && activity instanceof PaymentListableActivity) {
            activity.finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_plus_activity_layout);
        webView=(WebView) findViewById(R.id.webview_view);
        // The null check keeps a second progress bar from being attached to main_layout if this
        // runs with the field already set.
        if (progressbar == null) {
            progressbar = UtilityClass.activityLoadProgressBar(CheckPlusActivity.this, R.id.main_layout);
        }

        // Both clients are installed before requestEncData can load a URL, so the first page's
        // start and finish callbacks already drive the progress bar and the result-URL check.
        webView.setWebViewClient(new SmartWebViewClient());
        webView.setWebChromeClient(new SmartWebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true); //wide viewport를 사용하도록 설정
        settings.setLoadWithOverviewMode(true);
        // JavaScript and script-opened windows are enabled for the page loaded into this view; the
        // wide viewport and overview mode fit the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDefaultFontSize(12);

        // Started last, after the WebView is fully configured, because its onPostExecute loads the
        // page into webView.
        requestEncData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(CheckPlusActivity.this, "PhoneNumberAuthScreen");
    }

    private void requestEncData() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBarStart();
            }

            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread. The request is flagged as mobile, and each of the four
                // checked exceptions from the call is logged and turned into a null result.
                Token token = BasicDataManager.getInstance().getToken();
                RequestGetPhoneNumberEncData encData = new RequestGetPhoneNumberEncData();
                encData.setIsMobile(true);
                try {
                    String result = PrivateManager.getInstance().getPhoneNumberEncData(token, encData);
                    if (result != null) {
                        UserLog.d(TAG, "get phone number enc data success!!");
                    }
                    return result;
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "get phone number enc data network error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "get phone number enc data ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "get phone number enc data UnauthorizedException error", e);
                } catch (BadRequestException e) {
                    UserLog.e(TAG, "get phone number enc data BadRequestException error", e);
                }
                // A null result makes loadWebViewUrl return without loading anything, so after a
                // failed request the WebView stays blank and no result is broadcast.
                return null;
            }

            @Override
            protected void onPostExecute(String encData) {
                // onPostExecute runs on the main thread, which is where WebView methods must be
                // called.
                loadWebViewUrl(encData);

                progressBarEnd();
                super.onPostExecute(encData);
            }
        }.execute();
    }

    /**
     * Receivers registered with LocalBroadcastManager for this action get a bundle holding the
     * success flag and, only when a PhoneNumber is passed, its number string. Failure calls pass
     * null, so the number key is then absent.
     */
    private void closePopup(boolean isSuccess, PhoneNumber phoneNumber) {
        Intent intent = new Intent();
        intent.setAction("MOBILE_USER_AUTHENTICATION_ACTION");
        Bundle bundle = new Bundle();
        bundle.putBoolean("BOOLEAN_IS_SUCCESS", isSuccess);
        if (phoneNumber != null) {
            bundle.putString("STRING_PHONE_NUMBER", phoneNumber.getPhoneNumber());
        }
        intent.putExtra("BUNDLE_RESULT_INFO", bundle);
        // The broadcast is delivered synchronously to no one outside this app process; receivers
        // in other apps never see it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The activity closes right after the result is sent, whether it is a success or a
        // failure.
        finish();
    }

    private class SmartWebViewClient extends WebViewClient {
        /**
         * Every navigation is loaded into this same view and true is returned, so links never
         * leave for another app and the result pages still reach onPageFinished.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBarEnd();

            if (null != url) {
                // Success does not close yet: the number is fetched first, and
                // requestPhoneNumber's onPostExecute then calls closePopup.
                if (url.equals(SUCCESS_RESULT_PAGE_URL)) {
                    // 성공 URL 감지 시 작업
                    requestPhoneNumber();
                } else if (url.equals(FAIL_RESULT_PAGE_URL)) {
                    // 실패 URL 감지 시 작업
                    closePopup(false, null);
                }
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the progress bar; onPageFinished hides it again.
            progressBarStart();
        }
    }

    /**
     * Its progress callback does nothing; loading feedback comes from SmartWebViewClient's page
     * events.
     */
    private class SmartWebChromeClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int progress) {
        }
    }

    private void requestPhoneNumber() {

        new AsyncTask<Void, Void, PhoneNumber>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBarStart();
            }

            @Override
            protected PhoneNumber doInBackground(Void... params) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();
                    // A null return, or any of the four exceptions below, becomes a null result,
                    // which onPostExecute reports as a failure.
                    PhoneNumber phoneNumber = PrivateManager.getInstance().getPhoneNumber(token);
                    if (phoneNumber != null) {
                        UserLog.d(TAG, "get phone number success!!");
                    }
                    return phoneNumber;
                } catch (NetworkErrorException e) {
                    UserLog.e(TAG, "get phone number NetworkErrorException error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "get phone number ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "get phone number UnauthorizedException error", e);
                } catch (BadRequestException e) {
                    UserLog.e(TAG, "get phone number BadRequestException error", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(PhoneNumber result) {
                // Only a non-null PhoneNumber counts as success. Network, token, authorisation and
                // bad-request errors all reach the failure broadcast the same way.
                if (result != null) {
                    closePopup(true, result);
                } else {
                    closePopup(false, null);
                }

                progressBarEnd();
                super.onPostExecute(result);
            }
        }.execute();
    }

    private void loadWebViewUrl(String encData) {
        // A null value means the encoded-data request failed, and nothing is loaded.
        if (encData == null) {
            return;
        }
        // The raw value stays as the fallback if encoding throws. UTF-8 support is required on
        // every Java platform, so the catch is not expected to run.
        String encode = encData;
        try {
            // Encoding keeps reserved characters in the data from breaking the query string; for
            // example "a+b/c=" becomes "a%2Bb%2Fc%3D".
            encode = URLEncoder.encode(encData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UserLog.e(TAG, "enc data encode error", e);
        }
        // Assumes a token is present; a null token would throw here on the main thread.
        String userUuid = BasicDataManager.getInstance().getToken().getUserUuid();
        StringBuffer additionalString = new StringBuffer();
        // sUrl already carries "?m=…", so the extra parameters start with "&". The result is sUrl
        // + "&EncodeData=<encoded>&param_r1=<uuid>".
        additionalString.append("&EncodeData=" + encode);
        additionalString.append("&param_r1=" + userUuid);

        webView.loadUrl(sUrl + additionalString.toString());
    }

    private void progressBarStart () {
        if (progressbar!=null) {
            // VISIBLE/INVISIBLE keep the bar's layout space reserved, so showing and hiding it
            // does not move other views.
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    private void progressBarEnd () {
        if (progressbar!=null) {
            progressbar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
