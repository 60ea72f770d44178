package com.ui.monyapp.writer.stepfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 저작권 동의 Step Fragment
 */
public class CopyrightAgreementStepFragment extends ArticleWriteStepFragment<Feed> {
    private static final String TAG = "CopyrightAgreementStepFragment";
    /**
     * Null means no choice yet, true means allow and false means deny. isValid fails while it is
     * null, and getArticleData copies it unchanged.
     */
    private Boolean isCopyrightAgreementChecked = null;
    /**
     * The button picked last. It lets a repeated tap be ignored and lets the old button's selected
     * state be cleared.
     */
    private View selectedButton = null;
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A second tap on the button already selected returns early, so neither the state
                // change nor the analytics event is repeated.
                if (selectedButton != null && v.equals(selectedButton)) {
                    return;
                }

                switch (v.getId()) {
                    case R.id.allow_button:
                        isCopyrightAgreementChecked = true;
                        break;
                    case R.id.deny_button:
                        isCopyrightAgreementChecked = false;
                        break;
                    default:
                        // Any other view id resets the choice to null, which makes isValid fail
                        // again.
                        isCopyrightAgreementChecked = null;
                        break;
                }

                // Set selected state
                if (v instanceof TextView) {
                    // The new button is marked before the old one is cleared. The early return
                    // above rules out v being the old button, so clearing it cannot undo this
                    // mark.
                    v.setSelected(true);
                }

                // Clear previous button
                if (selectedButton != null && selectedButton instanceof TextView) {
                    selectedButton.setSelected(false);
                }

                selectedButton = v;

                // Add analytics event log
                final FeedType feedType = getFeedType();

                // Only a definite choice is logged. The action name is the agree or disagree
                // event, and the label is the feed type's name, or "empty" when getFeedType
                // returns null.
                if (isCopyrightAgreementChecked != null) {
                    final String actionName = isCopyrightAgreementChecked ? "ClickAgreeCopyrightButton" : "ClickDisagreeCopyrightButton";

                    UserLog.logEventIncreaseValueForGA("Feed", actionName, feedType != null ? feedType.name() : "empty", false);
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, so a failure partway keeps whatever fields were
                // already updated.
                UserLog.e(TAG, "button click error", e);
            }
        }
    };

    public CopyrightAgreementStepFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = null;

        try {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = (ViewGroup)inflater.inflate(R.layout.copyright_agreement_step_fragment_layout, container, false);

            final TextView denyButton = (TextView) rootView.findViewById(R.id.deny_button);
            final TextView allowButton = (TextView) rootView.findViewById(R.id.allow_button);
            final WebView webView = (WebView) rootView.findViewById(R.id.web_view_view);

            // A plain WebViewClient keeps page navigation inside this WebView. The chrome client
            // handles JavaScript dialogs and window requests.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());

            WebSettings ws = webView.getSettings();
            // A wide viewport with overview mode scales the page to the screen width. Script and
            // automatic window opening are enabled for the loaded page.
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);
            ws.setJavaScriptEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setDefaultFontSize(12);

            denyButton.setOnClickListener(buttonClickListener);
            allowButton.setOnClickListener(buttonClickListener);

            webView.loadUrl(ParseDef.URL_REVIEW_COPYRIGHT_AGREEMENT_DESC_URL);
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error", e);
            // On any setup error the method returns null, so the step shows no view.
            rootView = null;
        }

        return rootView;
    }

    @Override
    public void uiStart() {
        super.uiStart();

        // Hides the soft keyboard for whichever view in the activity holds focus, then clears that
        // focus. Nothing happens when no view is focused.
        try {
            final Activity activity = getActivity();
            final View focusedView = activity.getCurrentFocus();

            if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                focusedView.clearFocus();
            }
        } catch (Exception e) {
            UserLog.e(TAG, "ui start error", e);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setArticleData(Feed sourceArticle) {
    }

    @Override
    public void getArticleData(Feed destinationArticle) {
        // Passes the three-state value straight through, so null reaches the Feed unless isValid
        // was checked first.
        destinationArticle.setCopyrightAgreement(isCopyrightAgreementChecked);
    }

    @Override
    public boolean isValid() {
        // Shows a toast and returns false while no choice has been made. Any exception also ends
        // in false.
        try {
            boolean isValid = false;

            if (isCopyrightAgreementChecked == null) {
                Toast.makeText(this.getContext(), R.string.empty_copyright_agreement_message, Toast.LENGTH_SHORT).show();

                isValid = false;
            } else {
                isValid = true;
            }

            return isValid;
        } catch (Exception e) {
            DLog.e(TAG, "is valid error", e);
        }

        return false;
    }

    @Override
    public boolean hasAnyData() {
        // Returns false every time: this step holds nothing that counts as draft data.
        return false;
    }

    @Override
    public void saveExistData() {

    }

    @Override
    public boolean isExistSavedData() {
        return false;
    }

    @Override
    public void restoreReviewData() {

    }

    @Override
    public void removeSavedData() {

    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_copyright_agreement_step_title;
    }
}
