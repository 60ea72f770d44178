/*
 * Shows a user's behavior-point activity. onCreateView reads the target user uuid and a mode flag
 * from the fragment arguments, binds a summary view and six item views, and marks the item views
 * as "my page" when the uuid matches the current user. It then starts a background fetch. The
 * AsyncTask loads points of the beauty or talk type; back on the main thread it hides the progress
 * bar and hands any result to setData. setData shows one of two layouts and pushes the same data
 * into every view.
 */
package com.ui.monyapp.mypage.fragment;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.ContentUserActivationSummaryView;
import com.ui.monyapp.mypage.view.BehaviorPointItemView;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.behavior.entity.BaseBehaviorPoint;
import me.velmevex.library.sns.behavior.manager.BehaviorPointManager;
import me.velmevex.library.sns.behavior.type.BehaviorPointType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class ContentUserActivationFragment extends RecycledImageFragment {

    /**
     * Log tag passed to every DLog call in this fragment, including those inside the AsyncTask.
     */
    private static String TAG = "ContentUserActivationFragment";

    /**
     * Argument key for the uuid whose points are shown; if it is empty or absent, onCreateView
     * finishes the host activity.
     */
    public static final String STRING_TARGET_USER_UUID = "STRING_TARGET_USER_UUID";
    /**
     * Argument key for the mode flag; when absent it defaults to false, which selects talk mode.
     */
    public static final String BOOLEAN_IS_BEAUTY_BEHAVIOR_MODE = "BOOLEAN_IS_BEAUTY_BEHAVIOR_MODE";

    /**
     * Set once in onCreateView and read later by both doInBackground, to pick the point type, and
     * setData, to pick the visible layout, so both always agree.
     */
    private boolean isBeautyBehaviorMode = false;

    private ContentUserActivationSummaryView contentUserActivationSummaryView = null;

    /**
     * True only when the target uuid equals the current user's uuid; passed to all six item views.
     */
    private boolean isMyPage = false;
    private ProgressBar progressBar = null;

    private View beautyBehaviorPointLayout = null;
    private View talkBehaviorPointLayout = null;

    private BehaviorPointItemView reviewBehaviorPointItemView = null;
    private BehaviorPointItemView beautytipBehaviorPointItemView = null;

    private BehaviorPointItemView minireviewBehaviorPointItemView = null;
    private BehaviorPointItemView beautyshotBehaviorPointItemView = null;

    private BehaviorPointItemView answerBehaviorPointItemView = null;
    private BehaviorPointItemView communityBehaviorPointItemView = null;

    public ContentUserActivationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.content_user_activation_fragment_layout, container, false);
            // Each early exit here finishes the activity and returns null, so no fetch is started
            // without a view, arguments and a uuid.
            if (view == null) {
                getActivity().finish();
                return null;
            }

            Bundle bundle = getArguments();

            if (bundle == null) {
                getActivity().finish();
                return null;
            }

            String targetUuid = bundle.getString(STRING_TARGET_USER_UUID);

            isBeautyBehaviorMode = bundle.getBoolean(BOOLEAN_IS_BEAUTY_BEHAVIOR_MODE, false);

            if (TextUtils.isEmpty(targetUuid)) {
                getActivity().finish();
                return null;
            }

            contentUserActivationSummaryView = (ContentUserActivationSummaryView) view.findViewById(R.id.content_user_activation_summary_view);

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            // The tint mode call needs API 21; on older devices neither it nor the color filter is
            // applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            beautyBehaviorPointLayout = view.findViewById(R.id.beauty_behavior_point_layout);
            talkBehaviorPointLayout = view.findViewById(R.id.talk_behavior_point_layout);

            reviewBehaviorPointItemView = (BehaviorPointItemView) view.findViewById(R.id.power_review_behavior_point_item_view);
            beautytipBehaviorPointItemView = (BehaviorPointItemView) view.findViewById(R.id.beauty_tip_behavior_point_item_view);

            minireviewBehaviorPointItemView = (BehaviorPointItemView) view.findViewById(R.id.minireview_behavior_point_item_view);
            beautyshotBehaviorPointItemView = (BehaviorPointItemView) view.findViewById(R.id.beautyshot_behavior_point_item_view);

            answerBehaviorPointItemView = (BehaviorPointItemView) view.findViewById(R.id.answer_behavior_point_item_view);
            communityBehaviorPointItemView = (BehaviorPointItemView) view.findViewById(R.id.community_behavior_point_item_view);

            // The call is made on targetUuid, which is known to be non-empty here, so a null
            // current-user uuid compares as false and leaves isMyPage false.
            if (targetUuid.equals(BasicDataManager.getInstance().getCurrentUser().getUuid())) {
                isMyPage = true;
            }

            // Flags are set before getUserActivationData is called, so they are already in place
            // when updateData later runs on these views.
            reviewBehaviorPointItemView.setMyPage(isMyPage);
            beautytipBehaviorPointItemView.setMyPage(isMyPage);

            minireviewBehaviorPointItemView.setMyPage(isMyPage);
            beautyshotBehaviorPointItemView.setMyPage(isMyPage);

            answerBehaviorPointItemView.setMyPage(isMyPage);
            communityBehaviorPointItemView.setMyPage(isMyPage);

            // Started last, after every field is assigned, because onPreExecute and onPostExecute
            // read progressBar and the views bound above.
            getUserActivationData(targetUuid);

            return view;

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    private void getUserActivationData(final String targetUuid) {
        // The uuid given to execute arrives as params[0]; the callbacks run on the main thread and
        // read this fragment's fields directly.
        new AsyncTask<String, Void, BaseBehaviorPoint>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected BaseBehaviorPoint doInBackground(String... params) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();
                    // Example: with isBeautyBehaviorMode true the request asks for
                    // BehaviorPointType.beauty, otherwise for BehaviorPointType.talk.
                    BehaviorPointType behaviorPointType = isBeautyBehaviorMode ? BehaviorPointType.beauty : BehaviorPointType.talk;
                    return BehaviorPointManager.getInstance().get(token, params[0], behaviorPointType);
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "network error exception !!", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "validate token exception !!", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get behavior point data error !!", e);
                }

                // Each caught exception falls through to null, which onPostExecute treats as "no
                // data": it only hides the progress bar.
                return null;
            }

            @Override
            protected void onPostExecute(BaseBehaviorPoint behaviorPoint) {
                super.onPostExecute(behaviorPoint);
                try {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (behaviorPoint != null) {
                        setData(behaviorPoint);
                    }

                } catch (IllegalStateException e) {
                    DLog.w(TAG, "already close activity..", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get behavior data error !!", e);
                }
            }

        }.execute(targetUuid);
    }

    private void setData(BaseBehaviorPoint behaviorPoint) {
        try {

            // Only one of the two layouts is left visible, chosen by the same flag that chose the
            // request type.
            if (isBeautyBehaviorMode) {
                if (beautyBehaviorPointLayout != null) {
                    beautyBehaviorPointLayout.setVisibility(View.VISIBLE);
                }

                if (talkBehaviorPointLayout != null) {
                    talkBehaviorPointLayout.setVisibility(View.GONE);
                }

            } else {
                if (beautyBehaviorPointLayout != null) {
                    beautyBehaviorPointLayout.setVisibility(View.GONE);
                }

                if (talkBehaviorPointLayout != null) {
                    talkBehaviorPointLayout.setVisibility(View.VISIBLE);
                }

            }

            // All six item views receive the same object, including those inside the layout that
            // was just hidden.
            if (behaviorPoint != null) {
                contentUserActivationSummaryView.updateData(behaviorPoint);
                reviewBehaviorPointItemView.updateData(behaviorPoint);
                beautytipBehaviorPointItemView.updateData(behaviorPoint);

                minireviewBehaviorPointItemView.updateData(behaviorPoint);
                beautyshotBehaviorPointItemView.updateData(behaviorPoint);

                answerBehaviorPointItemView.updateData(behaviorPoint);
                communityBehaviorPointItemView.updateData(behaviorPoint);
            }

        } catch (Exception e) {
            // Errors while updating views are logged and swallowed, so a partial update may remain
            // on screen.
            DLog.e(TAG, "set data error !!", e);
        }
    }

}
