/*
 * Hosts a JavaScript-enabled web view that loads the authorize URL and inspects every navigation
 * it is asked to make. readAccessToken pulls the token out of a redirect URL's fragment. The
 * listener should be set before the redirect arrives: with a null listener the token is dropped,
 * but the dialog still closes.
 */
package com.ui.monyapp.event.etc;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Instagram sign-in in a web view. When the sign-in page redirects with an access token in the
 * URL fragment, the token goes to the listener and the dialog closes.
 */
public class InstagramDialog extends Dialog {
    /**
     * response_type=token asks for the token in the redirect's URL fragment, which is why
     * readAccessToken reads only the fragment.
     */
    static final String AUTH_URL = "https://api.instagram.com/oauth/authorize/?response_type=token&scope=relationships";

    private InstagramAuthListener listener = null;

    public InstagramDialog(Context context) {
        super(context);
    }

    public void setOnInstagramAuthListener(InstagramAuthListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String token = readAccessToken(url);
                if (token == null) {
                    // Returning false lets the web view load ordinary pages itself; only a URL
                    // that carries a token is consumed here.
                    return false;
                }
                if (listener != null) {
                    listener.onAccessTokenComplete(token);
                }
                dismiss();
                return true;
            }
        });
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(AUTH_URL);
    }

    /**
     * The token of a redirect such as ...#access_token=abc, or null when the URL has none.
     */
    static String readAccessToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // getFragment gives the decoded part after '#', or null when the URL has none.
        String fragment = Uri.parse(url).getFragment();
        if (fragment == null) {
            return null;
        }
        // Example: the fragment "access_token=abc&expires_in=5" splits into two pairs, and the
        // first one yields "abc". A bare "access_token=" with no value is skipped, so an empty
        // token never reaches the listener. Only the first match is returned.
        for (String pair : fragment.split("&")) {
            if (pair.startsWith("access_token=") && pair.length() > "access_token=".length()) {
                return pair.substring("access_token=".length());
            }
        }
        return null;
    }
}
