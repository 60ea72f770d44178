/*
 * Shows one URL, passed through the fragment arguments, in the web view of the terms layout.
 */
package com.ui.monyapp.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * Shows a terms page (its URL) in a web view, over the screen that opened it.
 */
public class TermFragment extends Fragment {
    private static final String TAG = TermFragment.class.getSimpleName();

    private static final String KEY_URL = "KEY_URL";

    public TermFragment() {
        super();
    }

    /**
     * The URL goes into the arguments rather than a field, so an instance rebuilt through the
     * no-argument constructor still finds it.
     */
    public TermFragment(String url) {
        super();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.setup_access_terms_layout, container, false);
        try {
            // The page covers the form underneath and takes its touches.
            root.setClickable(true);
            String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
            // Without a URL the web view stays empty.
            if (url != null) {
                ((WebView) root.findViewById(R.id.web_view)).loadUrl(url);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return root;
    }
}
