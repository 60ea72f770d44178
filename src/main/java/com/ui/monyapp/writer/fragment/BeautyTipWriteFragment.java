package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.AttachBannerStepFragment;
import com.ui.monyapp.writer.stepfragment.BeautyTipContentStepFragment;
import com.ui.monyapp.writer.stepfragment.CopyrightAgreementStepFragment;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class BeautyTipWriteFragment extends ArticleWriteFragment<BeautyTip> {

    private static final String TAG = "BeautyTipWriteFragment";
    
    /**
     * Read only in setFragments, so setCanAttachBanner must be called before the steps are built
     * for it to count; false leaves two steps, true makes three with the banner step in the
     * middle.
     */
    private boolean canAttachBanner = false;

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            // The feed to edit is cast to BeautyTip; a feed of another type throws and ends in the
            // catch in onCreateView.
            setArticle((BeautyTip) command.getFeedToEdit());
        } else {
            setArticle(new BeautyTip());
        }
    }

    @Override
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    @Override
    protected void setFragments() {
        mArticleWriteFragmentAdapter.addFragment(new BeautyTipContentStepFragment());

        if (canAttachBanner) {
            mArticleWriteFragmentAdapter.addFragment(new AttachBannerStepFragment());
        }

        mArticleWriteFragmentAdapter.addFragment(new CopyrightAgreementStepFragment());
    }

    @Override
    protected float getMainResourceImageRatio() {
        return 1.64f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null && getArguments().containsKey(CommandOpenArticleWriteActivity.class.getSimpleName())) {
                command = getArguments().getParcelable(CommandOpenArticleWriteActivity.class.getSimpleName());

                setArticleFeedData(command.getIsEditMode());
                setFeedType(command.getFeedType());
            }

            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            // Errors from reading the command or from the parent are logged, and null is returned
            // in place of a view.
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    public void setCanAttachBanner(boolean canAttachBanner) {
        this.canAttachBanner = canAttachBanner;
    }
}
