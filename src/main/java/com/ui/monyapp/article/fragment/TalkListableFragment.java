/*
 * Builds the detail screen for a talk feed item from ordered listable views: author summary,
 * content, feed actions, author detail, comments and a footer. An anonymous flag is set from
 * outside before the views are built and is kept across instance-state save and restore. That flag
 * passes anonymity to the summary view and drops the author detail view. The screen also prepares
 * a BottomMenuCommentFragment whose arguments come from the main entity and whose events go to the
 * comment loading view.
 */
package com.ui.monyapp.article.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.article.detailview.BottomMenuDetailView;
import com.ui.monyapp.article.listableview.ListableCommentLoadingView;
import com.ui.monyapp.article.listableview.ListableFeedBottomView;
import com.ui.monyapp.article.listableview.ListableFooterView;
import com.ui.monyapp.article.listableview.ListableResourceContentView;
import com.ui.monyapp.article.listableview.ListableUserInfoDetailView;
import com.ui.monyapp.article.listableview.ListableUserInfoSimpleView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class TalkListableFragment extends ListableActivityListFragment {
    private static int MAX_COMMENT_COUNT = 10;
    /**
     * Bundle key under which the anonymous flag is saved and restored.
     */
    private static final String BUNDLE_BOOLEAN_IS_ANONYMOUS = "BUNDLE_BOOLEAN_IS_ANONYMOUS";

    public TalkListableFragment() {
        super();
        setShowViewImmediately(true);
        isAnonymous = false;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    /**
     * When true, the author's identity is hidden: the summary view is told so and the detail view
     * is left out.
     */
    private boolean isAnonymous = false;

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a bundle that holds the key overrides the flag, so a fresh start keeps the value
        // given through setIsAnonymous.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_BOOLEAN_IS_ANONYMOUS)) {
            this.isAnonymous = savedInstanceState.getBoolean(BUNDLE_BOOLEAN_IS_ANONYMOUS, false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object mainEntity) {
        List<ListableBaseView> detailViewList = new ArrayList<>();
        ListableUserInfoSimpleView userInfoSimpleView = new ListableUserInfoSimpleView();
        userInfoSimpleView.setIsAnonymous(this.isAnonymous);
        detailViewList.add(userInfoSimpleView);

        ListableResourceContentView contentView = new ListableResourceContentView();
        contentView.setFragmentManager(getFragmentManager());
        detailViewList.add(contentView);

        ListableFeedBottomView feedBottomView = new ListableFeedBottomView();
        detailViewList.add(feedBottomView);

        // With isAnonymous true the list has five views instead of six.
        if (!this.isAnonymous) {
            ListableUserInfoDetailView userInfoDetailView = new ListableUserInfoDetailView();
            detailViewList.add(userInfoDetailView);
        }

        ListableCommentLoadingView commentLoadingView = new ListableCommentLoadingView(getContext(), getListView());
        commentLoadingView.setFragmentManager(getFragmentManager());
        detailViewList.add(commentLoadingView);

        ListableFooterView footerView = new ListableFooterView();
        detailViewList.add(footerView);

        BottomMenuCommentFragment commentFragment = new BottomMenuCommentFragment();
        Bundle bundle = new Bundle();
        // Same arguments as on the review screen: comment type and UUID for an ICommentable, plus
        // the verb for a Feed.
        if (mainEntity instanceof ICommentable) {
            bundle.putParcelable("KEY_PARCELABLE_MAIN_COMMENT_TYPE", CommentType.article);
            bundle.putString("KEY_STRING_MAIN_TARGET_UUID", ((ICommentable)mainEntity).getUuid());
        }
        if (mainEntity instanceof Feed) {
            bundle.putParcelable("KEY_PARCELABLE_MAIN_FEED_TYPE", ((Feed) mainEntity).getVerb());
        }
        commentFragment.setArguments(bundle);
        commentFragment.setEventListener(commentLoadingView);
        bottomMenuView = commentFragment;
        return detailViewList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before the superclass call; the null check skips saving when no
        // bundle is given.
        if (outState != null) {
            outState.putBoolean(BUNDLE_BOOLEAN_IS_ANONYMOUS, this.isAnonymous);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getTitle(Object mainEntity) {
        // The title is a fixed string resource, whatever the entity.
        return MonyApplication.getThis().getString(R.string.feed_talk);
    }

    public BottomMenuDetailView<?> getBottomMenuDetailView() {
        return null;
    }
}
