/*
 * A writer step where the user must either allow or deny attaching a banner. A WebView loads a
 * description page, and two buttons act as a single-choice pair. The click listener records the
 * choice in a tri-state Boolean that stays null until a button is tapped. isValid keeps the step
 * from passing while it is null, and getArticleData copies it into the article. Choosing allow
 * sends an analytics event. The data-persistence methods do nothing, so the choice lives only in
 * this fragment instance.
 */
package com.ui.monyapp.writer.stepfragment;

import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;

import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class AttachBannerStepFragment extends ArticleWriteStepFragment<IBannerAttached> {

    private static final String TAG = "AttachBannerStepFragment";

    /**
     * Null means no choice yet, true means allow and false means deny; it is passed to
     * setIsBannerAttached unchanged.
     */
    private Boolean isAttachBannerChecked = null;

    /**
     * The button shown as selected; used to ignore repeat taps and to clear the previous
     * selection.
     */
    private View selectedButton = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            final View rootView = inflater.inflate(R.layout.attach_banner_step_fragment_layout, container, false);
            final TextView denyButton = rootView.findViewById(R.id.deny_button);
            final TextView allowButton = rootView.findViewById(R.id.allow_button);
            final WebView webView = rootView.findViewById(R.id.web_view_view);
            // A WebViewClient keeps link navigation inside this WebView instead of handing it to
            // another app.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            // Together with overview mode, this zooms the page out so its full width fits the
            // view.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDefaultFontSize(12);

            denyButton.setOnClickListener(buttonClickListener);
            allowButton.setOnClickListener(buttonClickListener);

            webView.loadUrl(ParseDef.URL_REVIEW_BANNER_DESC_URL);

            return rootView;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error", e);

            // On any setup failure the step shows no view.
            return null;
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A repeated tap on the current button returns early, so nothing is logged again;
                // e.g. allow, allow, deny, allow logs the event twice.
                if (selectedButton != null && v.equals(selectedButton)) {
                    return;
                }

                switch (v.getId()) {
                    case R.id.allow_button:
                        isAttachBannerChecked = true;
                        break;
                    case R.id.deny_button:
                        isAttachBannerChecked = false;
                        break;
                    default:
                        isAttachBannerChecked = null;
                }

                if (v instanceof TextView) {
                    // The new button is marked selected before the old one is cleared, so exactly
                    // one button shows as selected.
                    v.setSelected(true);
                }

                if (selectedButton != null && selectedButton instanceof TextView) {
                    selectedButton.setSelected(false);
                }

                selectedButton = v;

                final FeedType feedType = getFeedType();

                // Only the allow choice is logged, labelled with the feed type name or "empty"
                // when no type was set.
                if (isAttachBannerChecked != null && isAttachBannerChecked) {
                    UserLog.logEventIncreaseValueForGA("Advertisement", "SetReviewBanner", feedType != null ? feedType.name() : "empty", false);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "button click error", e);
            }
        }
    };

    @Override
    public void uiStart() {
        super.uiStart();

        try {
            final View currentFocus = getActivity().getCurrentFocus();

            if (currentFocus != null) {
                InputMethodManager system_service = (InputMethodManager) getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                system_service.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

                currentFocus.clearFocus();
            }
        } catch (Exception e) {
            UserLog.e(TAG, "ui start error", e);
        }
    }

    @Override
    public void getArticleData(IBannerAttached destinationArticle) {
        // Writes null if no button was chosen, so callers should check isValid first.
        destinationArticle.setIsBannerAttached(isAttachBannerChecked);
    }

    @Override
    public void setArticleData(IBannerAttached sourceArticle) {

    }

    @Override
    public boolean isValid() {
        try {
            if (isAttachBannerChecked == null) {
                Toast.makeText(getContext(), R.string.empty_attach_banner_step_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        } catch (Exception e) {
            DLog.e(TAG, "is valid error", e);

            return false;
        }
    }

    @Override
    public boolean hasAnyData() {
        return false;
    }

    @Override
    public void removeSavedData() {

    }

    @Override
    public boolean isExistSavedData() {
        return false;
    }

    @Override
    public void saveExistData() {

    }

    @Override
    public void restoreReviewData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_write_attach_banner_step_title;
    }
}
