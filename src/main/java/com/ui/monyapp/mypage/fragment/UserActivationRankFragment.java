/*
 * Shows a paged ranking of users for one behavior point type, loaded from AccountManager.getUsers
 * ten at a time with a cursor. The type comes from the parcelable argument: talk for a
 * TalkBehaviorPoint, beauty in every other case. requestData records network failures in
 * isNetworkError, and getSeparatedDataList reads it to choose the empty-list message for the first
 * page. Each non-null User becomes a UserActivationRankData item, drawn by UserActivationRankView.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.mypage.data.UserActivationRankData;
import com.ui.monyapp.mypage.view.UserActivationRankView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUsers;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.behavior.entity.BaseBehaviorPoint;
import me.velmevex.library.sns.behavior.entity.BeautyBehaviorPoint;
import me.velmevex.library.sns.behavior.entity.TalkBehaviorPoint;
import me.velmevex.library.sns.behavior.type.BehaviorPointType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.utils.DLog;

public class UserActivationRankFragment extends DataScrollFragment<User> {

    /**
     * Argument key for a BaseBehaviorPoint subclass that selects the ranking type.
     */
    public static String PARCELABLE_BEHAVIOR_POINT = "PARCELABLE_BEHAVIOR_POINT";
    private static String TAG = UserActivationRankFragment.class.getSimpleName();
    private TextView myRankTextView = null;

    private BaseBehaviorPoint behaviorPoint = null;

    /**
     * Sent as the behaviorPointType request parameter. Starts as beauty, and only a
     * TalkBehaviorPoint argument changes it.
     */
    private BehaviorPointType behaviorPointType = BehaviorPointType.beauty;

    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;
    /**
     * Shared between requestData and getSeparatedDataList. It is cleared at the start of each
     * request, so it always reflects the latest one.
     */
    private boolean isNetworkError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        try {
            // The base class inflates getLayoutResourceId. A null view ends setup here.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if(null == rootView) {
                return null;
            }

            this.emptyViewLayout = rootView.findViewById(R.id.empty_view_layout);
            this.emptyViewTextView = rootView.findViewById(R.id.empty_view_text_view);

            Bundle bundle = this.getArguments();
            if(null != bundle) {
                this.behaviorPoint = bundle.getParcelable(PARCELABLE_BEHAVIOR_POINT);
            }

            // Example: a TalkBehaviorPoint gives talk. A BeautyBehaviorPoint, any other subclass,
            // or no argument gives beauty.
            if(null != this.behaviorPoint) {
                if(behaviorPoint instanceof BeautyBehaviorPoint) {
                    behaviorPointType = BehaviorPointType.beauty;

                } else if(behaviorPoint instanceof TalkBehaviorPoint) {
                    behaviorPointType = BehaviorPointType.talk;

                } else {
                    behaviorPointType = BehaviorPointType.beauty;
                }
            } else {
                behaviorPointType = BehaviorPointType.beauty;
            }

            this.myRankTextView = (TextView) rootView.findViewById(R.id.my_rank_text);
            // The rank text is hidden here, and no other code in this class shows it again.
            this.myRankTextView.setVisibility(View.GONE);

            // Loading starts only after behaviorPointType is settled, so the first request uses
            // the right type.
            this.update();

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
            return null;
        }

        return rootView;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<User> result) {
        // The empty view appears only when the first page has no users. Its message is the network
        // error text if the last request hit a NetworkErrorException, and the empty-ranking text
        // otherwise.
        if(isFirst && (null == result || result.isEmpty())) {
            DLog.d(TAG, "user list is empty!!");

            if(null != this.emptyViewLayout) {
                this.emptyViewLayout.setVisibility(View.VISIBLE);
            }

            if(this.isNetworkError) {
                if(null != this.emptyViewTextView) {
                    this.emptyViewTextView.setText(R.string.network_error_exception_message);
                }

            } else {
                if(null != this.emptyViewTextView) {
                    this.emptyViewTextView.setText(R.string.empty_rank_user_list_msg);
                }
            }

            return null;
        }

        // Hides an empty view left from an earlier empty result once users arrive.
        if(null != this.emptyViewLayout) {
            this.emptyViewLayout.setVisibility(View.GONE);
        }

        List<IBaseHomeData> separatedList = new ArrayList<>();

        // Null users are skipped, so the returned list can be shorter than the page.
        for (int i = 0; i < result.size(); i++) {
            final User model = result.get(i);

            if (null != model) {
                UserActivationRankData data = new UserActivationRankData(model);
                separatedList.add(data);
            }
        }

        return separatedList;
    }

    @Override
    protected void onUpdated(boolean isSuccess, boolean isFirst) {
    }

    @Override
    public void onScrollPositionChanged(boolean isScrollDown) {
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        // Registers the one item view class used to draw every row.
        super.addListViewItemClass(UserActivationRankView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.user_activation_rank_fragment_layout;
    }

    @Override
    protected GetResult<User> requestData(boolean isFirst, String cursor) {
        // Stays null on any exception, so failed requests return null to the caller.
        GetResult<User> result = null;
        try {
            this.isNetworkError = false;

            // Page size sent as the limit parameter.
            final int limitItemCount = 10;

            Map<RequestGetUsers, Object> param = new HashMap<>();
            param.put(RequestGetUsers.behaviorPointType, this.behaviorPointType);
            param.put(RequestGetUsers.limit, limitItemCount);

            // Sends the user uuid only when the token has one.
            if(!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())) {
                param.put(RequestGetUsers.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
            }

            // The first page usually has no cursor and omits it. Later pages pass the cursor so
            // the server continues from there.
            if (!TextUtils.isEmpty(cursor)) {
                param.put(RequestGetUsers.cursor, cursor);
            }

            result =  AccountManager.getInstance().getUsers(BasicDataManager.getInstance().getToken(), param);
            if(null == result) {
                DLog.d(TAG, "get users fail..");
                return null;
            }

        } catch (NetworkErrorException e) {
            DLog.w(TAG, "network error exception !!", e);
            // Only network errors set the flag. Token and other exceptions just log, so an empty
            // first page then shows the empty-ranking text.
            this.isNetworkError = true;

        } catch (ValidateTokenException e) {
            DLog.e(TAG, "validate token exception !!", e);

        } catch (Exception e) {
            DLog.e(TAG, "get result error !!", e);
        }

        return result;
    }

}
