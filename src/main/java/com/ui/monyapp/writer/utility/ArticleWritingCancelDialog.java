/*
 * Asks how to abandon article writing: save and quit, quit without saving, or stay. The two
 * leaving choices notify an ArticleWritingCanceledListener before dismissing, while cancel only
 * dismisses. An edit-mode flag, which can be set before or after the view exists, hides the save
 * button and switches the message text.
 */
package com.ui.monyapp.writer.utility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class ArticleWritingCancelDialog extends DialogFragment {

    private static final String TAG = ArticleWritingCancelDialog.class.getSimpleName();

    private TextView dialogDescriptionTextView = null;
    /**
     * Remembered so that a flag set before onCreateView is applied once the views exist.
     */
    private boolean isEditMode = false;
    private View saveButton = null;

    /**
     * While this is null, the save and no-save buttons only dismiss.
     */
    public ArticleWritingCanceledListener articleWritingCanceledListener = null;

    private OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.save_button: {
                        DLog.d(TAG, "save button click");
                        if (articleWritingCanceledListener != null) {
                            articleWritingCanceledListener.onReviewWritingCanceledAfterSaving();
                        }
                        // Reached only if the callback returns normally; if it throws, the catch
                        // below logs it and the dialog stays open.
                        dismiss();
                        break;
                    }
                    case R.id.no_save_button: {
                        DLog.d(TAG, "no save button click");
                        if (articleWritingCanceledListener != null) {
                            articleWritingCanceledListener.onReviewWriteCanceledAfterNoSaving();
                        }
                        dismiss();
                        break;
                    }
                    case R.id.cancel_button: {
                        DLog.d(TAG, "cancel button click");
                        dismiss();
                        break;
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = null;
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            dialogView = inflater.inflate(R.layout.article_write_cancel_layout, container, false);

            dialogDescriptionTextView = (TextView) dialogView.findViewById(R.id.cancel_dialog_description_text_view);

            dialogView.findViewById(R.id.cancel_button).setOnClickListener(buttonClickListener);
            dialogView.findViewById(R.id.no_save_button).setOnClickListener(buttonClickListener);
            // Kept in a field, unlike the other buttons, because edit mode toggles its visibility.
            saveButton = dialogView.findViewById(R.id.save_button);
            saveButton.setOnClickListener(buttonClickListener);

            // Applies whatever edit mode was set before the view existed; without this call an
            // early setIsEditMode would have no visible effect.
            initEditModeView(isEditMode);

        } catch (Exception e) {
            DLog.e(TAG, "on create view inflate error !!", e);
        }
        return dialogView;
    }

    /**
     * Can be called before or after the view is created. Before, the views are still null, so only
     * the flag is stored. After, the views update at once.
     */
    public void setIsEditMode(boolean isEditMode) {
        try {
            this.isEditMode = isEditMode;
            initEditModeView(isEditMode);
        } catch (Exception e) {
            DLog.e(TAG, "set is edit mode error", e);
        }
    }

    /**
     * In edit mode the save button is GONE, so it takes no layout space, and the edit-mode message
     * replaces the normal one. Otherwise the button shows with the normal message. Null views are
     * skipped, so calls made before onCreateView change nothing on screen.
     */
    private void initEditModeView(boolean isEditMode) {
        try {
            if (saveButton != null) {
                saveButton.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            }
            if (dialogDescriptionTextView != null) {
                String message = isEditMode ? getString(R.string.dialog_review_writing_cancel_edit_mode_message) : getString(R.string.dialog_review_writing_cancel_message);
                dialogDescriptionTextView.setText(message);
            }
        } catch (Exception e) {
            DLog.e(TAG, "init edit mode view error", e);
        }
    }

    public void setArticleWritingCanceledListener(
            ArticleWritingCanceledListener articleWritingCanceledListener) {
        this.articleWritingCanceledListener = articleWritingCanceledListener;
    }

    public interface ArticleWritingCanceledListener {
        void onReviewWritingCanceledAfterSaving();

        void onReviewWriteCanceledAfterNoSaving();
    }
}
