/*
 * Writes the body of a BrandTip, reusing ContentStepFragment for the title, text and images. It
 * sets the length and image limits, hides the keypad when the step opens, and attaches a new tip
 * to the brand UUID given through setAttached.
 */
package com.ui.monyapp.writer.stepfragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ui.monyapp.R;

import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.unpalibrary.utils.DLog;

public class BrandTipContentStepFragment extends ContentStepFragment<BrandTip>{
    private final static String TAG = "BrandTipContentStepFragment";

    /**
     * Stays null until setAttached is called.
     */
    private String brandUUID = null;

    /**
     * 화면 이동시 키패드 떼어내는 처리
     */
    @Override
    public void uiStart() {
        super.uiStart();
        //화면 조회시 포커싱 안되도록 처리
        try {
            View focusView = getActivity().getCurrentFocus();
            if(focusView != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                focusView.clearFocus();
            }
        } catch (Exception e) {
            DLog.e(TAG, "ui start error", e);
        }
    }

    /**
     * Must be called before getArticleData for a new tip, or the tip is attached to null.
     */
    public void setAttached(String uuid) {
        brandUUID = uuid;
    }

    @Override
    public void getArticleData(BrandTip destinationArticle) {
        // The parent copies the shared content first; only the attachment is added here.
        super.getArticleData(destinationArticle);

        try {
            // In edit mode the existing attachment is left unchanged.
            if (isEditMode() == false)
                destinationArticle.setAttachedTo(brandUUID);
        } catch (Exception e) {
            DLog.e(TAG, "get article data error", e);
        }
    }

    /**
     * Together these allow 0 to 7 images and 1 to 10000 characters of content, with no minimum for
     * the title or the total text.
     */
    @Override
    protected int getMinSelectImage() { return 0; }

    @Override
    protected int getMaxSelectImage() { return 7; }

    @Override
    protected int getMinContentLength() { return 1; }

    @Override
    protected int getMaxContentLength() { return 10000; }

    @Override
    protected int getFlexibleMinTotalTextLength() { return 0; }

    @Override
    protected int getMinTitleLength() {
        return 0;
    }

    @Override
    protected int getTitleHintMessage() {
        return R.string.title_hint;
    }

    @Override
    protected int getHintMessage() {
        return R.string.fragment_write_brandtip_hint_text;
    }

    @Override
    protected View getCustomHeaderView() {
        return null;
    }

    @Override
    protected int getMinTotalTextLength() { return 0; }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_brandtip_write_actionbar_title;
    }
}
