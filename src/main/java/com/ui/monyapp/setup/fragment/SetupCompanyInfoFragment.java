/*
 * Shows a company information page in a WebView with JavaScript enabled, reusing the terms layout.
 * The URL comes from ParseDef for the locale saved in preferences. Setup or load failures are only
 * logged, and the root view is returned either way.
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
public class SetupCompanyInfoFragment extends BaseListFragment {
    private final static String TAG = SetupCompanyInfoFragment.class.getSimpleName();

    // Implementations
    private WebView web_view = null;

    // Constructor
    public SetupCompanyInfoFragment() {
        super();
    }


    // Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same layout as the terms screen; only the URL source differs.
        View root = inflater.inflate(R.layout.setup_access_terms_layout, container, false);

        try {
            web_view = (WebView) root.findViewById(R.id.web_view);
            web_view.getSettings().setJavaScriptEnabled(true);

            // Root was dereferenced on the line above, so the locale branch is always taken here.
            String url = ParseDef.getCompanyInfoTextUrl(root != null ? QoopicPreferences.getLocale(root.getContext()) : null);
            UserLog.d(TAG, "setup privacy policy fragment, personal text url : " + url);
            // Loading happens asynchronously inside the WebView, so page fetch errors never reach
            // this catch block.
            web_view.loadUrl(url);
        } catch (Exception e) {
            UserLog.e(TAG, "setup privacy policy, on create view error", e);
        }

        return root;
    }
}
