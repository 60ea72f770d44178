/*
 * Sets up the write screen for a Question. onCreateView reads the open command from the arguments,
 * picks the article (the feed to edit or a new Question) and the feed type, then calls the
 * parent's onCreateView. setFragments builds one content step with no extra data passed to it.
 */
package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.QuestionContentStepFragment;

import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionWriteFragment extends ArticleWriteFragment<Question> {

    private static final String TAG = "QuestionWriteFragment";

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            // In edit mode the feed is cast to Question; a feed of another type throws and is
            // caught in onCreateView.
            setArticle((Question) command.getFeedToEdit());
        } else {
            setArticle(new Question());
        }
    }

    @Override
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    @Override
    protected void setFragments() {
        mArticleWriteFragmentAdapter.addFragment(new QuestionContentStepFragment());
    }

    @Override
    protected float getMainResourceImageRatio() {
        return 1f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Without a command in the arguments, the article and feed type are not set here
            // before the parent's onCreateView runs.
            if (getArguments() != null && getArguments().containsKey(CommandOpenArticleWriteActivity.class.getSimpleName())) {
                command = getArguments().getParcelable(CommandOpenArticleWriteActivity.class.getSimpleName());

                setArticleFeedData(command.getIsEditMode());
                setFeedType(command.getFeedType());
            }

            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            // Errors are logged and the method returns null.
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }
}
