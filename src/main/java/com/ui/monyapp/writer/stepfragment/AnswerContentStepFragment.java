/*
 * Configures the shared content step for writing an answer through fixed limits: no minimum title
 * or total length, content of 1 to 10000 characters, up to 7 images, and no custom header. When
 * the step starts, it hides the soft keyboard. When article data is collected, the base class
 * fills the answer first. For a new answer, this class then adds the question's UUID and title.
 * The host must call both setters before getArticleData, or those fields are written as null.
 */
package com.ui.monyapp.writer.stepfragment;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ui.monyapp.R;

import me.velmevex.library.entity.article.Answer;
import me.velmevex.unpalibrary.utils.DLog;

public class AnswerContentStepFragment extends ContentStepFragment<Answer> {

    private static final String TAG = "AnswerContentStepFragment";

    /**
     * Copied into the answer only when not in edit mode; null if the host never set them.
     */
    private String questionUUID = null;
    private String questionTitle = null;

    public void setQuestionUUID(String questionUUID) {
        this.questionUUID = questionUUID;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    @Override
    protected int getTitleHintMessage() {
        return R.string.title_hint;
    }

    @Override
    protected int getHintMessage() {
        return R.string.fragment_write_answer_hint_text;
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_write_answer_content_step_title;
    }

    @Override
    protected int getMinTitleLength() {
        return 0;
    }

    @Override
    protected int getMinContentLength() {
        return 1;
    }

    @Override
    protected int getMaxContentLength() {
        return 10000;
    }

    @Override
    protected int getMinTotalTextLength() {
        return 0;
    }

    @Override
    protected int getMinSelectImage() {
        return 0;
    }

    @Override
    protected int getMaxSelectImage() {
        return 7;
    }

    @Override
    protected View getCustomHeaderView() {
        return null;
    }

    /**
     * Hides the keyboard for whichever view currently has focus and clears that focus; with no
     * focused view nothing happens, and a detached activity only logs the exception.
     */
    @Override
    public void uiStart() {
        super.uiStart();

        try {
            final View currentFocus = getActivity().getCurrentFocus();

            if(currentFocus != null) {
                InputMethodManager system_service = (InputMethodManager) getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                system_service.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

                currentFocus.clearFocus();
            }
        } catch (Exception e) {
            DLog.e(TAG, "ui start error", e);
        }
    }

    @Override
    public void getArticleData(Answer destinationArticle) {
        super.getArticleData(destinationArticle);

        try {
            if (!isEditMode()) {
                destinationArticle.setQuestionUuid(questionUUID);
                destinationArticle.setTitle(questionTitle);
            }
        } catch (Exception e) {
            DLog.e(TAG, "get article data error", e);
        }
    }

    @Override
    protected int getFlexibleMinTotalTextLength() {
        return 0;
    }
}
