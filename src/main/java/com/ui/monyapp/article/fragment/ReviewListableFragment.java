/*
 * Builds the detail screen for a review feed item as an ordered stack of listable views: author
 * summary, content, feed actions, reviewed product, author detail, a small ad banner, other
 * reviews, comments and a footer. When the main entity is a Feed, the toolbar title is set to its
 * actor's group name. The same call prepares a BottomMenuCommentFragment for writing comments and
 * wires it to the comment loading view, so both work with the same comment events. The fragment
 * shows its content immediately and turns off toolbar animation.
 */
package com.ui.monyapp.article.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.article.detailview.BottomMenuDetailView;
import com.ui.monyapp.article.listableview.ListableCommentLoadingView;
import com.ui.monyapp.article.listableview.ListableFeedBottomView;
import com.ui.monyapp.article.listableview.ListableFooterView;
import com.ui.monyapp.article.listableview.ListableOtherPowerReviewView;
import com.ui.monyapp.article.listableview.ListableResourceContentView;
import com.ui.monyapp.article.listableview.ListableReviewProductInfoView;
import com.ui.monyapp.article.listableview.ListableSmallAdsBanner;
import com.ui.monyapp.article.listableview.ListableUserInfoDetailView;
import com.ui.monyapp.article.listableview.ListableUserInfoSimpleView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ReviewListableFragment extends ListableActivityListFragment {

    private static final String TAG = "ReviewListableFragment";

    public ReviewListableFragment() {
        super();
        setShowViewImmediately(true);
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object mainEntity) {
        // set toolbar title
        try {
            String title = null;
            // Only a Feed with a non-null actor can yield a title; a Feed whose actor has an empty
            // group name leaves title empty, and the toolbar keeps its current title.
            if (mainEntity instanceof Feed) {
                PropertyActor actor = ((Feed)mainEntity).getActor();
                if (actor != null) {
                    title = actor.getGroupName();
                }
            }

            if (!TextUtils.isEmpty(title) && getActivity() != null && getActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity)getActivity();
                baseActivity.getToolbar().setToolbarTitle(title);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set title error", e);
        }

        List<ListableBaseView> detailViewList = new ArrayList<>();
        ListableUserInfoSimpleView userInfoSimpleView = new ListableUserInfoSimpleView();
        detailViewList.add(userInfoSimpleView);

        ListableResourceContentView contentView = new ListableResourceContentView();
        contentView.setFragmentManager(getFragmentManager());
        detailViewList.add(contentView);

        ListableFeedBottomView feedBottomView = new ListableFeedBottomView();
        detailViewList.add(feedBottomView);

        ListableReviewProductInfoView reviewProductInfoView = new ListableReviewProductInfoView();
        detailViewList.add(reviewProductInfoView);

        ListableUserInfoDetailView userInfoDetailView = new ListableUserInfoDetailView();
        detailViewList.add(userInfoDetailView);

        // Ads
        ListableSmallAdsBanner adsView = new ListableSmallAdsBanner(context);
        detailViewList.add(adsView);

        ListableOtherPowerReviewView otherPowerReviewView = new ListableOtherPowerReviewView();
        detailViewList.add(otherPowerReviewView);

        // The comment loading view gets the list view itself and is kept in a local so the comment
        // fragment below can use it as its event listener.
        ListableCommentLoadingView commentLoadingView = new ListableCommentLoadingView(getContext(), getListView());
        commentLoadingView.setFragmentManager(getFragmentManager());
        detailViewList.add(commentLoadingView);

        ListableFooterView footerView = new ListableFooterView();
        detailViewList.add(footerView);

        BottomMenuCommentFragment commentFragment = new BottomMenuCommentFragment();
        Bundle bundle = new Bundle();
        // The arguments depend on the entity's types: a Feed that is also ICommentable gets all
        // three keys, an entity that is only ICommentable gets the comment type and UUID, and an
        // entity that is neither leaves the bundle empty.
        if (mainEntity instanceof ICommentable) {
            bundle.putParcelable("KEY_PARCELABLE_MAIN_COMMENT_TYPE", CommentType.article);
            bundle.putString("KEY_STRING_MAIN_TARGET_UUID", ((ICommentable)mainEntity).getUuid());
        }
        if (mainEntity instanceof Feed) {
            bundle.putParcelable("KEY_PARCELABLE_MAIN_FEED_TYPE", ((Feed) mainEntity).getVerb());
        }
        commentFragment.setArguments(bundle);
        commentFragment.setEventListener(commentLoadingView);
        // The prepared comment menu goes to the inherited bottomMenuView field instead of being
        // returned; the list returned below does not contain it.
        bottomMenuView = commentFragment;
        return detailViewList;
    }

    @Override
    public String getTitle(Object mainEntity) {
        // The title comes from a string resource and ignores mainEntity.
        return MonyApplication.getThis().getString(R.string.feed_review);
    }

    /**
     * Returns null; this screen's comment menu is supplied through bottomMenuView, which
     * getListableViews sets.
     */
    public BottomMenuDetailView<?> getBottomMenuDetailView() {
        return null;
    }
}
