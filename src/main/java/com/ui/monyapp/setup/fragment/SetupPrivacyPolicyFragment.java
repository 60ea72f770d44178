/*
 * Shows a policy page in a WebView with JavaScript enabled, reusing the terms layout. Unlike the
 * other web screens, it takes its URL from the fragment arguments under KEY_STRING_POLICY_URL and
 * does not use the locale. Setup errors are only logged, and the root view is returned either way.
 */
package com.ui.monyapp.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * <p>
 * 설정 화면의 내용을 표시하는 Fragment.
 */
public class SetupPrivacyPolicyFragment extends BaseListFragment {
    private final static String TAG = SetupPrivacyPolicyFragment.class.getSimpleName();

    // Implementations
    private WebView web_view = null;

    /**
     * Callers put the page URL in the arguments bundle under this key before the fragment is
     * shown.
     */
    public static final String KEY_STRING_POLICY_URL = "KEY_STRING_POLICY_URL";

    // Constructor
    public SetupPrivacyPolicyFragment() {
        super();
    }


    // Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.setup_access_terms_layout, container, false);

        try {
            // Arguments are read on each view creation, so a recreated view loads the same URL
            // again.
            Bundle args = getArguments();
            String policyUrl = null;
            // With no arguments, or no value under the key, policyUrl stays null and that null is
            // what gets passed to loadUrl.
            if(args != null) {
                policyUrl = args.getString(KEY_STRING_POLICY_URL);
            }

            web_view = root.findViewById(R.id.web_view);
            web_view.getSettings().setJavaScriptEnabled(true);

            DLog.d(TAG, "setup privacy policy fragment, personal text url : " + policyUrl);
            // Whatever string was passed in is loaded as given, with no check on its form.
            web_view.loadUrl(policyUrl);
        } catch (Exception e) {
            DLog.e(TAG, "setup privacy policy, on create view error", e);
        }

        return root;
    }
}
