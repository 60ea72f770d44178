/*
 * Sets up the write screen for an Answer. onCreateView reads the open command from the arguments,
 * then picks the article (the feed to edit, or a new Answer), the feed type and the question's
 * title and UUID before handing off to the parent's onCreateView. setFragments builds a single
 * content step and passes it that question data, so the fields must be copied first or the step
 * gets nulls.
 */
package com.ui.monyapp.writer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.writer.stepfragment.AnswerContentStepFragment;

import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class AnswerWriteFragment extends ArticleWriteFragment<Answer> {

    private final String TAG = AnswerWriteFragment.class.getSimpleName();

    /**
     * Both stay null when the arguments carry no command; setFragments passes them on as they are.
     */
    private String questionTitle = null;
    private String questionUUID = null;

    @Override
    protected void setArticleFeedData(boolean isEditMode) {
        editMode = isEditMode;

        if (editMode) {
            // In edit mode the command's feed is cast to Answer; a feed of another type throws
            // ClassCastException, which onCreateView catches.
            setArticle((Answer) command.getFeedToEdit());
        } else {
            setArticle(new Answer());
        }
    }

    @Override
    protected void setFeedType(FeedType type) {
        feedType = type;
    }

    @Override
    protected void setFragments() {
        AnswerContentStepFragment contentStepFragment = new AnswerContentStepFragment();
        contentStepFragment.setQuestionTitle(questionTitle);
        contentStepFragment.setQuestionUUID(questionUUID);
        mArticleWriteFragmentAdapter.addFragment(contentStepFragment);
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
                questionTitle = command.getQuestionTitle();
                questionUUID = command.getQuestionUuid();
            }

            // Runs after the fields above are filled when the arguments hold a command; otherwise
            // they keep their null defaults.
            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            // Any exception in setup or in the parent's view creation is logged, and the method
            // falls through to return null instead of a view.
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }
}
