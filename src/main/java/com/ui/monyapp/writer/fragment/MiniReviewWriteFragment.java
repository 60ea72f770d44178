/*
 * Sets up the write screen for a MiniReview about a product. onCreateView reads the open command,
 * stores its target product, then picks the article and the feed type before calling the parent's
 * onCreateView. For a new review the product is copied into the article, and setFragments gives
 * the single pros-and-cons step the same product.
 */
package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.ProsAndConsStepFragment;

import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class MiniReviewWriteFragment extends ArticleWriteFragment<MiniReview> {

    private static final String TAG = "MiniReviewWriteFragment";

    /**
     * Null when there is no command or the command has no target product; setArticleFeedData then
     * skips it, and setFragments passes the null on.
     */
    private Product mProduct = null;

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            setArticle((MiniReview) command.getFeedToEdit());
        } else {
            setArticle(new MiniReview());

            // Only a new review gets the product here; an edited review is left as the command
            // supplied it.
            if (mProduct != null) {
                article.setProductInfo(mProduct);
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
            ProsAndConsStepFragment prosAndConsStepFragment = new ProsAndConsStepFragment();
            prosAndConsStepFragment.setProduct(mProduct);
            mArticleWriteFragmentAdapter.addFragment(prosAndConsStepFragment);
        } catch (Exception e) {
            // A failure while building the step is logged and swallowed, so setup goes on with
            // whatever was added before it.
            DLog.e(TAG, "set fragments error !!", e);
        }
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

                // Must come before setArticleFeedData, which reads mProduct; in the other order a
                // new review would get no product info.
                mProduct = command.getTargetProduct();
                setArticleFeedData(command.getIsEditMode());
                setFeedType(command.getFeedType());
            }

            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }
}
