/*
 * Shows a feed author's details through two child views from its layout: a plain user-info view
 * and a user-info view with a badge. `updateData` passes the feed's actor to both.
 * `setRecycledImageUtils` hands the same image utilities to both, so they share one image source.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class ArticleUserFollowingView extends RelativeLayout implements IItemView<Feed>, IRecycleUtilsSetter {

    private static final String TAG = "ArticleUserFollowingView";

    private UserInfoDetailViewForActor  userInfoDetailView              = null;
    private UserInfoWithBadgeDetailView userInfoWithBadgeDetailView     = null;

    public ArticleUserFollowingView(Context context) {
        super(context);
        init();
    }

    public ArticleUserFollowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleUserFollowingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.article_user_following_view_layout, this);

            // Both children must exist in `article_user_following_view_layout`. If a lookup fails,
            // init logs the error and the fields stay null.
            userInfoDetailView          = (UserInfoDetailViewForActor) findViewById(R.id.user_info_detail_view);
            userInfoWithBadgeDetailView = (UserInfoWithBadgeDetailView) findViewById(R.id.user_info_with_badge_detail_view);

        } catch(Exception e) {
            UserLog.e(TAG, "title view init error", e);
        }
    }

    @Override
    public void updateData(Feed data) {
        if(data == null) {
            return;
        }
        try {
            // Both children receive the same actor object from the feed, and the plain view is
            // updated first. A failure in either is caught and logged, and it stops the second
            // update if the first one throws.
            userInfoDetailView.updateData(data.getActor());
            userInfoWithBadgeDetailView.updateData(data.getActor());

        } catch(Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
        // Forwards the utilities to both children, in the same order as `updateData`. This call
        // has no try block, so errors reach the caller.
        userInfoDetailView.setRecycledImageUtils(utils);
        userInfoWithBadgeDetailView.setRecycledImageUtils(utils);
    }
}
