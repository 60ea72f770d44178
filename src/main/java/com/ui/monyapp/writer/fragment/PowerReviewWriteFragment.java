package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.AttachBannerStepFragment;
import com.ui.monyapp.writer.stepfragment.CopyrightAgreementStepFragment;
import com.ui.monyapp.writer.stepfragment.PowerReviewContentStepFragment;

import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class PowerReviewWriteFragment extends ArticleWriteFragment<PowerReview> {

    private static final String TAG = "PowerReviewWriteFragment";
    
    /**
     * Read only in setFragments, so setCanAttachBanner has to be called before the steps are
     * built; when true there are three steps (content, banner, agreement), and when false there
     * are two.
     */
    private boolean canAttachBanner = false;
    
    /**
     * Null without a command or a target product; a new review then gets no product info and the
     * content step receives null.
     */
    private Product mCurrentProduct = null;

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            setArticle((PowerReview) command.getFeedToEdit());
        } else {
            setArticle(new PowerReview());

            // Edited reviews are left as the command supplied them; only a new one takes the
            // product.
            if (mCurrentProduct != null) {
                article.setProductInfo(mCurrentProduct);
            }
        }
    }

    @Override
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    @Override
    protected void setFragments() {
        try {
            PowerReviewContentStepFragment reviewContentStepFragment = new PowerReviewContentStepFragment();
            reviewContentStepFragment.setProduct(mCurrentProduct);
            mArticleWriteFragmentAdapter.addFragment(reviewContentStepFragment);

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

                // Set before setArticleFeedData because that method reads it for new reviews.
                mCurrentProduct = command.getTargetProduct();

                setArticleFeedData(command.getIsEditMode());
                setFeedType(command.getFeedType());
            }

            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            // Any error is logged and the method returns null.
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    public void setCanAttachBanner(boolean canAttachBanner) {
        this.canAttachBanner = canAttachBanner;
    }
}
