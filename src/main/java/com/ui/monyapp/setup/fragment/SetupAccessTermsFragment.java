/*
 * Shows a web page of service text inside a full-screen WebView with JavaScript turned on. The
 * page address comes from ParseDef, keyed by the locale saved in app preferences. Any failure
 * while setting up the view or loading the page is only logged. The inflated root is still
 * returned, so the screen stays open and shows an empty page instead of closing.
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
public class SetupAccessTermsFragment extends BaseListFragment {
    private final static String TAG = SetupAccessTermsFragment.class.getSimpleName();

    // Implementations
    private WebView web_view = null;


    // Constructor
    public SetupAccessTermsFragment() {
        super();
    }


    // Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated outside the try block, so a failed inflate throws to the caller
        // instead of being logged.
        View root = inflater.inflate(R.layout.setup_access_terms_layout, container, false);

        try {
            web_view = (WebView) root.findViewById(R.id.web_view);
            web_view.getSettings().setJavaScriptEnabled(true);

            // Root has already been dereferenced on the line above, so by this point it is
            // non-null and the stored locale is always used to pick the URL.
            String textUrl = ParseDef.getServiceTextUrl(root != null ? QoopicPreferences.getLocale(root.getContext()) : null);
            UserLog.d(TAG, "setup access term, service text url : " + textUrl);
            // Loading is asynchronous; errors in fetching the page are handled by the WebView and
            // do not reach the catch below.
            web_view.loadUrl(textUrl);
        } catch (Exception e) {
            UserLog.e(TAG, "setup access on create view error", e);
        }

        return root;
    }
}
