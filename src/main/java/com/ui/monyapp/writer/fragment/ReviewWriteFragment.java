package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.AttachBannerStepFragment;
import com.ui.monyapp.writer.stepfragment.CopyrightAgreementStepFragment;
import com.ui.monyapp.writer.stepfragment.ReviewContentStepFragment;

import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class ReviewWriteFragment extends ArticleWriteFragment<Review> {

    private static final String TAG = "ReviewWriteFragment";

    /**
     * Only setFragments reads this, so setCanAttachBanner must run before the steps are built;
     * left false the writer has two steps, and set true it has three with the banner step second.
     */
    private boolean canAttachBanner = false;

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            // Edit mode casts the command's feed to Review; any other feed type throws and is
            // handled by the catch in onCreateView.
            setArticle((Review) command.getFeedToEdit());
        } else {
            setArticle(new Review());
        }
    }

    @Override
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    @Override
    protected void setFragments() {
        try {
            mArticleWriteFragmentAdapter.addFragment(new ReviewContentStepFragment());

            if (canAttachBanner) {
                mArticleWriteFragmentAdapter.addFragment(new AttachBannerStepFragment());
            }

            mArticleWriteFragmentAdapter.addFragment(new CopyrightAgreementStepFragment());
        } catch (Exception e) {
            DLog.e(TAG, "set fragments error !!", e);
        }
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
            // Logged; the method then returns null in place of a view.
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    public void setCanAttachBanner(boolean canAttachBanner) {
        this.canAttachBanner = canAttachBanner;
    }
}
