/*
 * Shows a Facebook "like" mission step. It loads the event's description page in a WebView, makes
 * sure the user is logged in to Facebook with the read permissions from ParseDef, sends the user
 * to the target page to like it, and checks the like through the Graph API when the user returns.
 * The PlusEvent comes from the fragment arguments. onCreate must run first so the CallbackManager
 * exists before setFacebook wires it to the login button. Login results flow through
 * onActivityResult into loginCallback, which re-runs checkFacebookTokenState to update the visible
 * controls and isFacebookNeedToCall. Tapping the step text hands the event to the completion
 * listener only after confirm has set isLikeFacebook.
 */
package com.ui.monyapp.event.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.event.iface.IEventCompletionSetter;
import com.ui.monyapp.view.RecyclingImageView;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.PlusModule;
import me.velmevex.library.sns.plusevent.entity.module.LikeFacebookPlusModule;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlusEventFacebookFragment extends RecycledImageFragment implements IGAScreenNameSender, IEventCompletionSetter {

    private final String TAG = PlusEventFacebookFragment.class.getSimpleName();
    /**
     * Permissions the current token must include. They are used both for the subset check in
     * checkFacebookTokenState and to request any that are missing.
     */
    private static final List<String> READ_PERMISSIONS = Arrays.asList(ParseDef.FACEBOOK_READ_PERMISSION);
    private TextView stepTextView = null;
    private CallbackManager callbackManager = null;
    private View likeImageViewLayout = null;
    private RecyclingImageView likeImageView = null;
    private LoginButton facebookLoginButton = null;
    /**
     * Page id copied from the module when the user is sent to like it. confirm sends it as
     * target_id, and isRequested is only set after it has been filled.
     */
    private String accountId = null;
    /**
     * Set only from the Graph response in confirm. It gates both the like tap and the next step.
     */
    private boolean isLikeFacebook = false;
    /**
     * True when there is no token or the token lacks a read permission. In that case the like tap
     * opens the login flow instead of the page.
     */
    private boolean isFacebookNeedToCall = false;
    /**
     * Set after the page was opened, so onResume checks the like when the user comes back. It is
     * never cleared, so every later resume checks again.
     */
    private boolean isRequested = false;
    private PlusEvent plusEvent = null;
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

    /**
     * Every outcome, including cancel and error, just re-reads the current token, so the UI
     * reflects whatever token exists after the login attempt.
     */
    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            checkFacebookTokenState();
        }

        @Override
        public void onCancel() {
            checkFacebookTokenState();
        }

        @Override
        public void onError(FacebookException e) {
            checkFacebookTokenState();
        }
    };

    /**
     * Shows and hides the progress indicator around the Graph request in confirm.
     */
    private UtilityClass mUtility = new UtilityClass();
    /**
     * Picks one of three paths. If the page is already liked, a toast is shown. If login or a
     * permission is missing, the login button's own click runs the SDK login. Otherwise the page
     * is opened.
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserLog.d(TAG, "facebook need to call :" + isFacebookNeedToCall);
            if (isLikeFacebook) {
                Toast.makeText(getContext(), getResources().getString(R.string.already_facebook_liked_go_next_step_message), Toast.LENGTH_SHORT).show();
            } else {
                if (isFacebookNeedToCall) {
                    facebookLoginButton.performClick();
                } else {
                    publishFacebookLike();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The event arrives as a Parcelable in the arguments under PlusEvent's simple class
            // name. Without it no view is created and null is returned.
            if (getArguments() != null && getArguments().containsKey(PlusEvent.class.getSimpleName())) {
                plusEvent = getArguments().getParcelable(PlusEvent.class.getSimpleName());
            }

            if (plusEvent == null) {
                DLog.d(TAG, "plus event data is null");
                return null;
            }

            View view = inflater.inflate(R.layout.plus_event_fackbook_fragment, container, false);

            stepTextView = (TextView) view.findViewById(R.id.step_text_view);
            stepTextView.setOnClickListener(onClickListener);

            WebView webView = (WebView) view.findViewById(R.id.web_view_view);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            // Wide viewport with overview mode fits the page to the screen width. JavaScript and
            // automatic window opening are allowed for the loaded page.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultFontSize(12);

            likeImageViewLayout = view.findViewById(R.id.facebook_like_layout);
            likeImageView = (RecyclingImageView) view.findViewById(R.id.facebook_like_image);
            facebookLoginButton = (LoginButton) view.findViewById(R.id.face_book_button);

            PlusModule plusModule = plusEvent.getPlusModule();
            // Only a Facebook-like module supplies the description URL. Other module types leave
            // the WebView empty, and an empty URL is skipped.
            if (plusModule instanceof LikeFacebookPlusModule) {
                String imageUrl = plusModule.getModuleDescriptionUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    webView.loadUrl(imageUrl);
                }
            }

            likeImageView.setOnClickListener(likeClickListener);
            // Starts with the unpressed image; only a positive result from confirm switches it.
            setLikeButtonImage(false);

            // Must come after the login button and like layout are found, because the token check
            // toggles their visibility.
            setFacebook();

            return view;

        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
            return null;
        }
    }

    /**
     * Returns true when every element of subset is in superset, so an empty subset always passes.
     * Example: required [a, b] checked against granted [a] stops at b and returns false.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    private void checkFacebookTokenState() {
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // With a token, the login button is hidden and the like area is shown, even while
            // permissions are still missing. Without a token, the reverse happens.
            if (accessToken != null) {

                facebookLoginButton.setVisibility(View.INVISIBLE);
                likeImageViewLayout.setVisibility(View.VISIBLE);

                Set<String> accessTokenPermissions = accessToken.getPermissions();
                if (!isSubsetOf(READ_PERMISSIONS, accessTokenPermissions)) {
                    UserLog.d(TAG, "need to get more facebook permission");
                    // Starts a login for the missing permissions. Its result comes back through
                    // onActivityResult to loginCallback, which calls this method again.
                    LoginManager.getInstance().logInWithReadPermissions(this, READ_PERMISSIONS);
                    isFacebookNeedToCall = true;
                } else {
                    UserLog.d(TAG, "facebook status ok");
                    isFacebookNeedToCall = false;
                }
            } else {
                facebookLoginButton.setVisibility(View.VISIBLE);
                likeImageViewLayout.setVisibility(View.INVISIBLE);
                UserLog.d(TAG, "need to login in facebook");
                isFacebookNeedToCall = true;
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error", e);
        }
    }

    private void publishFacebookLike() {
        // Modules other than the like module are ignored, so accountId and isRequested stay
        // unchanged.
        if (!(plusEvent.getPlusModule() instanceof LikeFacebookPlusModule)) {
            return;
        }
        LikeFacebookPlusModule likeFacebookPlusModule = (LikeFacebookPlusModule) plusEvent.getPlusModule();
        accountId = likeFacebookPlusModule.getAccountID();
        try {
            // Tries the Facebook app's page scheme first. startActivity throws when no app handles
            // it, which leads to the fallback below.
            String URL = "fb://page/" + accountId;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
        } catch (Exception e) {
            // If the Facebook app can't open the page link, open the web page instead
            String message = "http://www.facebook.com/" + accountId;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
            UserLog.w(TAG, "publish like error", e);
        }
        // Set whether the app or the browser was used, so the like is checked on return.
        isRequested = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user returns here from the Facebook page, which is when the like can be checked.
        if (isRequested) {
            confirm();
        }
    }

    /**
     * Asks the Graph API for the user's likes, filtered by the target page id, and marks the
     * mission liked when the returned data array is non-empty. Without a token nothing happens and
     * the state stays as it was. The request runs in a GraphRequestAsyncTask, so the result
     * arrives later in the callback, which hides the progress indicator first.
     */
    public void confirm() {
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();

            if (accessToken == null) {
                return;
            }

            mUtility.toggleProgressBar(getActivity().getString(R.string.progress_bar_wait), getActivity());
            Bundle params = new Bundle();
            params.putString("target_id", accountId);

            GraphRequest request = new GraphRequest(
                    accessToken,
                    "me/likes", params,
                    HttpMethod.GET,

                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            try {
                                mUtility.toggleProgressBar("", null);
                                JSONObject jsonObject = response.getJSONObject();
                                // A response without a JSON body counts as not confirmed. A toast
                                // asks the user to like again and the state is left unchanged.
                                if (jsonObject == null) {
                                    Toast.makeText(getContext(), "좋아요를 다시 눌러주세요~", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // Any entry at all counts as liked. An empty array resets the flag
                                // and the image to unliked, so an unlike is also picked up.
                                if (jsonArray.length() > 0) {
                                    isLikeFacebook = true;
                                    setLikeButtonImage(true);
                                } else {
                                    isLikeFacebook = false;
                                    setLikeButtonImage(false);
                                }
                            } catch (Exception e) {
                                UserLog.e(TAG, "on completed error", e);
                            }
                        }
                    }
            );

            GraphRequestAsyncTask task = new GraphRequestAsyncTask(request);
            task.execute();
        } catch (Exception e) {
            UserLog.e(TAG, "face book like confirm error !!", e);
        }
    }

    /**
     * Chooses the pressed or normal drawable. The null check skips the update when the view has
     * not been created.
     */
    private void setLikeButtonImage(boolean isLike) {
        try {
            if (likeImageView != null) {
                Drawable drawable = null;
                if (isLike) {
                    drawable = getResources().getDrawable(R.drawable.ic_mission_like_pressed);
                } else {
                    drawable = getResources().getDrawable(R.drawable.ic_mission_like_normal);
                }

                likeImageView.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "like success error", e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the CallbackManager and registers loginCallback with the LoginManager used for
        // permission requests. This happens before onCreateView wires the same manager to the
        // login button.
        super.onCreate(savedInstanceState);
        try {
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager is what delivers login results to loginCallback. Without
        // it, the token state would not be re-checked after login.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void setFacebook() {
        try {
            // Binds the login button to this fragment so results return here and gives it the read
            // permissions. The first token check then sets the initial visibility.
            facebookLoginButton.setFragment(this);
            facebookLoginButton.setReadPermissions(Arrays.asList(ParseDef.FACEBOOK_READ_PERMISSION));
            facebookLoginButton.registerCallback(callbackManager, loginCallback);

            checkFacebookTokenState();
        } catch (Exception e) {
            UserLog.e(TAG, "set facebook error !!", e);
        }
    }

    /**
     * Completes the step only after a confirmed like, otherwise a toast asks for the like. A null
     * listener means the tap does nothing.
     */
    private void plusEventNextStep() {
        try {
            if (isLikeFacebook) {
                if (completionListener != null) {
                    completionListener.onEventCompletion(plusEvent);
                }
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.plus_event_need_to_like), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DLog.e(TAG, "plus event nex step error", e);
        }
    }

    @Override
    public void sendScreenName() {
        // Reports a fixed screen name for analytics.
        UserLog.sendCurrentScreenName(getActivity(), "PlusFacebookLikeModuleScreen");
    }

    @Override
    public void setEventCompletionListener(IEventCompletionListener listener) {
        // Stores the listener that plusEventNextStep notifies. It may be null, in which case
        // completion is skipped.
        completionListener = listener;
    }
}
