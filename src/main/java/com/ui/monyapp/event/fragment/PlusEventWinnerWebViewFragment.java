/*
 * Shows a plus event's winner page in a WebView and attaches a click listener supplied by the
 * caller to the confirm layout. The PlusEvent is read from the arguments; without it no view is
 * created. The listener is read only in onCreateView, so setOnclickListener must be called before
 * the view is built, and a later call does not affect a view that already exists.
 */
package com.ui.monyapp.event.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class PlusEventWinnerWebViewFragment extends RecycledImageFragment {
    private final String TAG = "PlusEventWinnerWebViewFragment";

    private View.OnClickListener onClickListener = null;

    private PlusEvent plusEvent = null;

    /**
     * Only stored here; it takes effect the next time onCreateView attaches it to the confirm
     * layout.
     */
    public void setOnclickListener(View.OnClickListener _listener) {
        onClickListener = _listener;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                // Uses the same "PlusEvent" key that PlusEventUsePointFragment reads.
                Parcelable parcelable = getArguments().getParcelable(PlusEvent.class.getSimpleName());
                if (parcelable != null) {
                    plusEvent = (PlusEvent) parcelable;
                }
            }

            // Without an event no view is created, and the confirm listener is never attached.
            if (plusEvent == null) {
                return null;
            }

            //init view
            View view = inflater.inflate(R.layout.plus_event_winner_web_view_fragment, container, false);

            //web view
            WebView webView = (WebView) view.findViewById(R.id.web_view);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            WebSettings mWebSettings = webView.getSettings();
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setSupportZoom(true);
            // The winner page URL is passed to loadUrl as stored, with no scheme prefix or empty
            // check like the one in PlusEventUsePointFragment.
            mWebSettings.setDefaultFontSize(12);

            //load data
            webView.loadUrl(plusEvent.getWinnerPageUrl());

            //view control
            RelativeLayout confirmLayout = (RelativeLayout) view.findViewById(R.id.winner_confirm_layout);
            // When no listener was set, null is passed, and the confirm layout has no click
            // handler.
            confirmLayout.setOnClickListener(this.onClickListener);

            return view;
        } catch (Exception e) {
            // Any failure while building the view is logged, and the method returns null.
            UserLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }
}
