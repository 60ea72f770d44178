/*
 * Builds the detail screen for a question feed as a list of listable views, with a comment bottom
 * menu whose events go to the comment loading view. Unlike the power-review screen, it sets its
 * layout in the constructor, keeps no references to its views and has no scroll-driven button.
 */
package com.ui.monyapp.article.fragment;

import android.content.Context;
import android.os.Bundle;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.article.listableview.ListableBannerView;
import com.ui.monyapp.article.listableview.ListableCommentLoadingView;
import com.ui.monyapp.article.listableview.ListableFeedBottomView;
import com.ui.monyapp.article.listableview.ListableFooterView;
import com.ui.monyapp.article.listableview.ListableResourceContentView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionListableFragment extends ListableActivityListFragment {
    private static final String TAG = QuestionListableFragment.class.getSimpleName();

    public QuestionListableFragment() {
        setShowViewImmediately(true);
        setFragmentLayout(R.layout.listable_activity_non_swipe_list_fragmentlayout);
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object object) {
        // Any exception is logged and an empty list is returned, so the screen gets no rows
        // instead of failing.
        try {
            List<ListableBaseView> listableViews = new ArrayList<>();

            ListableResourceContentView resourceContentView = new ListableResourceContentView();
            resourceContentView.setFragmentManager(getFragmentManager());

            listableViews.add(resourceContentView);
            listableViews.add(new ListableFeedBottomView());
            // The banner view is given the list view, which the base class must already have
            // created when this method runs.
            listableViews.add(new ListableBannerView(getListView()));

            ListableCommentLoadingView commentLoadingView = new ListableCommentLoadingView(getContext(),getListView());
            commentLoadingView.setFragmentManager(getFragmentManager());
            listableViews.add(commentLoadingView);
            listableViews.add(new ListableFooterView());

            BottomMenuCommentFragment bottomMenuCommentFragment = new BottomMenuCommentFragment();

            // Carries the article comment type and uuid for commentable data, and the feed verb
            // for a Feed, then hands the menu to the base fragment through bottomMenuView.
            Bundle bundle = new Bundle();

            if(object instanceof ICommentable) {
                bundle.putParcelable("KEY_PARCELABLE_MAIN_COMMENT_TYPE",CommentType.article);
                bundle.putString("KEY_STRING_MAIN_TARGET_UUID",((ICommentable)object).getUuid());
            }

            if(object instanceof Feed) {
                bundle.putParcelable("KEY_PARCELABLE_MAIN_FEED_TYPE",((Feed) object).getVerb());
            }

            bottomMenuCommentFragment.setArguments(bundle);
            bottomMenuCommentFragment.setEventListener(commentLoadingView);
            bottomMenuView = bottomMenuCommentFragment;

            return listableViews;
        } catch (Exception e) {
            DLog.e(TAG,"get listable views error",e);
            return new ArrayList<>();
        }
    }

    @Override
    public String getTitle(Object data) {
        return MonyApplication.getThis().getString(R.string.feed_qna);
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }
}
