/*
 * Replaces WebView.postUrl under Robolectric so that the POST body is kept for getLastPostData and
 * the url is then loaded, which makes the shadow's last loaded url the posted one.
 */
package com.ui.monyapp.testing;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView has no engine behind postUrl; this records the POST and counts it as the
 * page loaded, so getLastLoadedUrl() names it.
 */
@Implements(WebView.class)
public class PostUrlWebViewShadow extends ShadowWebView {
    private byte[] lastPostData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        lastPostData = postData;
        loadUrl(url);
    }

    public byte[] getLastPostData() {
        return lastPostData;
    }
}
