package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.CopyrightAgreementStepFragment;
import com.ui.monyapp.writer.stepfragment.PhotoContentStepFragment;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class PhotoWriteFragment extends ArticleWriteFragment<BeautyShot> {

    private static final String TAG = "PhotoWriteFragment";

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            // Edit mode casts the command's feed to BeautyShot; a different feed type throws and
            // lands in the catch in onCreateView.
            setArticle((BeautyShot) command.getFeedToEdit());
        } else {
            setArticle(new BeautyShot());
        }
    }

    @Override
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    @Override
    protected void setFragments() {
        // Steps are added to the adapter in this order, content then agreement.
        mArticleWriteFragmentAdapter.addFragment(new PhotoContentStepFragment());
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
            // Logged, then null is returned as the view.
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }
}
