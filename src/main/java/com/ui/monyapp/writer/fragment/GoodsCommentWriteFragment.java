/*
 * Sets up the write screen for a GoodsComment. onCreateView pulls the open command from the
 * arguments, keeps the goods UUID, then picks the article (the feed to edit or a new GoodsComment)
 * and the feed type before calling the parent's onCreateView. setFragments builds a single content
 * step tied to that goods UUID. Errors are logged through UserLog.
 */
package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.GoodsCommentContentStepFragment;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsCommentWriteFragment extends ArticleWriteFragment<GoodsComment> {

    private static final String TAG = "GoodsCommentWriteFragment";
    
    /**
     * Goods UUID from the command, handed to the content step in setFragments; null if no command
     * was found.
     */
    private String attachedTo = null;

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            // Edit mode casts the command's feed to GoodsComment; a feed of another type throws
            // and is caught in onCreateView.
            setArticle((GoodsComment) command.getFeedToEdit());
        } else {
            setArticle(new GoodsComment());
        }
    }

    @Override
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    @Override
    protected void setFragments() {
        GoodsCommentContentStepFragment goodsCommentContentStepFragment = new GoodsCommentContentStepFragment();
        goodsCommentContentStepFragment.setAttachedTo(attachedTo);
        mArticleWriteFragmentAdapter.addFragment(goodsCommentContentStepFragment);
    }

    @Override
    protected float getMainResourceImageRatio() {
        return 1.8f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null && getArguments().containsKey(CommandOpenArticleWriteActivity.class.getSimpleName())) {
                command = getArguments().getParcelable(CommandOpenArticleWriteActivity.class.getSimpleName());

                attachedTo = command.getGoodsUuid();
                setArticleFeedData(command.getIsEditMode());
                setFeedType(command.getFeedType());
            }

            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            // Any failure is logged, and null is returned instead of a view.
            UserLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }
}
