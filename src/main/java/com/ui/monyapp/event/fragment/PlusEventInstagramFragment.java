/*
 * Shows an Instagram follow mission step. It loads the module's description page in a WebView,
 * lets the user follow the target account, and hands the event to the completion listener once a
 * follow has succeeded. A stored access token is used directly; without one, an InstagramDialog
 * obtains it. Results from both the dialog and InstagramManager arrive through the same
 * InstagramAuthListener. On success it saves the token, requests the follow and sets isFollowed;
 * on failure it clears the token and reopens the dialog.
 */
package com.ui.monyapp.event.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.event.etc.InstagramAuthListener;
import com.ui.monyapp.event.etc.InstagramDialog;
import com.ui.monyapp.event.etc.InstagramManager;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.event.iface.IEventCompletionSetter;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.module.FollowInstagramPlusModule;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventInstagramFragment extends RecycledImageFragment implements IGAScreenNameSender, IEventCompletionSetter {

    private final String TAG = PlusEventInstagramFragment.class.getSimpleName();

    private ImageView instagramFollowImage = null;
    /**
     * Account to follow. It is read from the module in onCreateView and used by every follow
     * request.
     */
    private String targetAccountId = null;

    /**
     * Set only by onInstagramFollowSuccess. It gates both the follow tap and the next step.
     */
    private boolean isFollowed = false;
    private PlusEvent plusEvent = null;
    private TextView stepTextView = null;
    private IEventCompletionListener completionListener = null;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                plusEventNextStep();
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // Without the PlusEvent argument no view is created and null is returned.
            if (getArguments() != null && getArguments().containsKey(PlusEvent.class.getSimpleName())) {
                plusEvent = getArguments().getParcelable(PlusEvent.class.getSimpleName());
            }

            if (plusEvent == null) {
                DLog.d(TAG, "plus event data is null");
                return null;
            }

            View view = inflater.inflate(R.layout.plus_event_instagram_fragment, container, false);

            stepTextView = (TextView) view.findViewById(R.id.step_text_view);
            stepTextView.setOnClickListener(onClickListener);

            WebView webView = (WebView) view.findViewById(R.id.web_view_view);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultFontSize(12);

            // The cast assumes a follow module. Any other module type throws here, and the catch
            // returns null.
            FollowInstagramPlusModule plusModule = (FollowInstagramPlusModule) plusEvent.getPlusModule();
            targetAccountId = plusModule.getAccountID();
            String strUrl = plusModule.getModuleDescriptionUrl();
            if (!TextUtils.isEmpty(strUrl)) {
                if (strUrl.startsWith("http://") || strUrl.startsWith("https://")) {
                    webView.loadUrl(strUrl);
                } else {
                    webView.loadUrl("http://" + strUrl);
                }
            }

            instagramFollowImage = (ImageView) view.findViewById(R.id.instagram_follow_image);
            instagramFollowImage.setOnClickListener(followClickListener);

            // Registers on the InstagramManager singleton so follow results come back to this
            // fragment. The listener field is already set, because field initializers run at
            // construction, before onCreateView.
            InstagramManager.getInstance().setInstagramAuthListener(listener);
            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }

    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isFollowed) {
                    Toast.makeText(getContext(), getResources().getString(R.string.already_followed_go_next_step_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                // A non-empty saved token skips authorization and requests the follow at once. An
                // empty or missing token opens the dialog, whose token arrives in
                // onAccessTokenComplete.
                String accessToken = QoopicPreferences.getInstagramAccessToken(getContext());
                if (!TextUtils.isEmpty(accessToken)) {
                    InstagramManager.getInstance().setInstagramFollowRelationship(accessToken, targetAccountId);
                } else {
                    InstagramDialog dialog = new InstagramDialog(getContext());
                    dialog.setOnInstagramAuthListener(listener);
                    dialog.show();
                }
            } catch (Exception e) {
                DLog.e(TAG, "instagram follow on click error !!", e);
            }
        }
    };

    private InstagramAuthListener listener = new InstagramAuthListener() {
        @Override
        public void onAccessTokenComplete(String accessToken) {
            try {
                // Saves the token so later taps skip the dialog, then requests the follow with it.
                QoopicPreferences.setInstagramAccessToken(getContext(), accessToken);
                InstagramManager.getInstance().setInstagramFollowRelationship(accessToken, targetAccountId);
            } catch (Exception e) {
                DLog.e(TAG, "on access token complete exception error !!", e);
            }
        }

        @Override
        public void onInstagramFollowSuccess() {
            try {
                if (instagramFollowImage != null) {
                    instagramFollowImage.setBackgroundResource(R.drawable.ic_mission_insta_pressed);
                }
                // Sets the flag, so any success enables the next step; the image switches
                // to pressed on every success.
                isFollowed = true;
            } catch (Exception e) {
                DLog.e(TAG, "instagram follow success error !!", e);
            }
        }

        @Override
        public void onFailToRequest() {
            try {
                // Clears the saved token so the next tap cannot reuse it, then opens the dialog
                // again for a new token. The same listener receives its result.
                QoopicPreferences.setInstagramAccessToken(getContext(), null);
                InstagramDialog dialog = new InstagramDialog(getContext());
                dialog.setOnInstagramAuthListener(listener);
                dialog.show();
            } catch (Exception e) {
                DLog.e(TAG, "on fail to request", e);
            }
        }
    };

    /**
     * Completes only after a follow has succeeded; otherwise a toast asks the user to follow
     * first. A null listener skips completion.
     */
    private void plusEventNextStep() {
        try {
            if (isFollowed) {
                if (completionListener != null) {
                    completionListener.onEventCompletion(plusEvent);
                }
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.plus_event_need_to_follow), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DLog.e(TAG, "plus event next step error !!", e);
        }
    }

    @Override
    public void sendScreenName() {
        // Reports a fixed screen name for analytics.
        UserLog.sendCurrentScreenName(getActivity(), "PlusInstagramFollowModuleScreen");
    }

    @Override
    public void setEventCompletionListener(IEventCompletionListener listener) {
        // Stores the listener that plusEventNextStep notifies. It may be null.
        completionListener = listener;
    }
}
