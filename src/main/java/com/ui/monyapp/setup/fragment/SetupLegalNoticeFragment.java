/*
 * Shows a legal-notice page in a WebView with JavaScript enabled, reusing the terms layout. The
 * URL comes from ParseDef for the locale saved in preferences. Any setup or load error is only
 * logged, and the inflated root is returned regardless.
 */
package com.ui.monyapp.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;

/**
 * <p>
 * 설정 화면의 내용을 표시하는 Fragment.
 */
public class SetupLegalNoticeFragment extends BaseListFragment {
    private final static String TAG = SetupLegalNoticeFragment.class.getSimpleName();

    // Implementations
    private WebView web_view = null;

    // Constructor
    public SetupLegalNoticeFragment() {
        super();
    }


    // Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated outside the try block, so a failure there is thrown to the caller
        // rather than logged.
        View root = inflater.inflate(R.layout.setup_access_terms_layout, container, false);

        try {
            web_view = (WebView) root.findViewById(R.id.web_view);
            web_view.getSettings().setJavaScriptEnabled(true);

            // Root was dereferenced on the line above, so the stored locale is always passed here.
            String url = ParseDef.getRegalNoticeTextUrl(root != null ? QoopicPreferences.getLocale(root.getContext()) : null);
            UserLog.d(TAG, "setup legal notice, regal notices text url : " + url);
            // The page loads asynchronously, and fetch errors are handled by the WebView itself.
            web_view.loadUrl(url);
        } catch (Exception e) {
            UserLog.e(TAG, "setup legal notice, on create view error", e);
        }

        return root;
    }
}
