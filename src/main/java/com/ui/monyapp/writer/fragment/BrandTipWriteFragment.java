/*
 * Sets up the write screen for a BrandTip. onCreateView takes the open command from the arguments,
 * picks the article (the feed to edit or a new BrandTip) and the feed type, and keeps the brand
 * UUID before calling the parent's onCreateView. setFragments builds one content step and attaches
 * that brand UUID to it.
 */
package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.BrandTipContentStepFragment;

import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class BrandTipWriteFragment extends ArticleWriteFragment<BrandTip> {

    private static final String TAG = "BrandTipWriteFragment";

    /**
     * Null until onCreateView copies it from the command; it stays null when the arguments hold no
     * command, and is passed to the step as is.
     */
    private String brandUuid = null;

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            // The edit feed is cast to BrandTip; a mismatched type throws and ends in the catch in
            // onCreateView.
            setArticle((BrandTip) command.getFeedToEdit());
        } else {
            setArticle(new BrandTip());
        }
    }

    @Override
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    @Override
    protected void setFragments() {
        BrandTipContentStepFragment brandTipContentStepFragment = new BrandTipContentStepFragment();
        brandTipContentStepFragment.setAttached(brandUuid);
        mArticleWriteFragmentAdapter.addFragment(brandTipContentStepFragment);
    }

    @Override
    protected float getMainResourceImageRatio() {
        return 1f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null && getArguments().containsKey(CommandOpenArticleWriteActivity.class.getSimpleName())) {
                command = getArguments().getParcelable(CommandOpenArticleWriteActivity.class.getSimpleName());

                setArticleFeedData(command.getIsEditMode());
                setFeedType(command.getFeedType());

                brandUuid = command.getBrandUuid();
            }

            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            // Logs the failure; the method then returns null.
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }
}
