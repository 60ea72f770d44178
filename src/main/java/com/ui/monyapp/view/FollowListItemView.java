/*
 * A list row that pairs a user summary view with a follow button, both inflated from one layout.
 * Data passed to updateData goes to both children, while the home-view path unwraps a
 * PopularUserData into its user first. Errors in each step are logged and swallowed.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.PopularUserData;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.android.IFollowable;
import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * FollowListItemView
 * User list item view 에 Follow view 를 결합시킨다.
 */
public class FollowListItemView extends RelativeLayout
        implements IItemView<IFollowable>
        , IBaseHomeView<PopularUserData> {
    private static final String TAG = "FollowListItemView";

    private UserListItemView userListItemView = null;
    private FollowView followView = null;

    public FollowListItemView(Context context) {
        super(context);
        init();
    }

    public FollowListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            // Inflates into this layout and looks the children up by id; if this fails the fields
            // may stay null, and later calls then end in their catch blocks.
            inflate(getContext(), R.layout.following_list_item_layout, this);
            userListItemView = (UserListItemView)findViewById(R.id.user_list_item_view);
            followView = (FollowView)findViewById(R.id.follow_button_view);

            followView.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
        } catch (Exception e) {
            DLog.e(TAG, "inflate view error", e);
        }
    }

    public void enableSaveSearchHistory(boolean enable) {
        try {
            userListItemView.enableSaveSearchHistory(enable);
        } catch (Exception e) {
            DLog.e(TAG, "set clickable error", e);
        }

    }

    @Override
    public void updateBaseData(PopularUserData obj) {
        try {
            if(userListItemView != null) {
                // The flag is set before the null check, so it is set even when no data is given.
                userListItemView.gaReportHomeView = true;
            }
            if(obj == null)
                return;
            User user = obj.getUser();
            if(user != null) {
                // The User is passed on as an IFollowable to the shared updateData path.
                updateData(user);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }

    }

    @Override
    public void updateData(IFollowable data) {
        if(data == null)
            return;
        try {
            userListItemView.updateData(data);
            followView.updateData(data);
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
        try {
            // Only the user view receives the recycle utilities; the follow button does not.
            userListItemView.setRecycledImageUtils(utils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }
}
