/*
 * Shows a modal confirmation with save and cancel buttons. A host registers an ArticleSaveListener
 * through setArticleSaveListener, and only the save button notifies it before the dialog dismisses
 * itself; cancel just dismisses. Touches outside the dialog do not close it, so a button press is
 * the expected way out.
 */
package com.ui.monyapp.writer.utility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class ArticleSaveDialog extends DialogFragment {

    private static final String TAG = ArticleSaveDialog.class.getSimpleName();

    /**
     * Stays null until setArticleSaveListener is called; while it is null the save button behaves
     * like cancel apart from its log line.
     */
    private ArticleSaveListener articleSaveListener = null;

    private OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.save_button: {
                        DLog.d(TAG, "save button click!");
                        if (articleSaveListener != null) {
                            articleSaveListener.onSaveConfirm();
                        }
                        // Dismiss runs only after the callback returns normally; if the listener
                        // throws, the catch below logs it and the dialog stays open.
                        dismiss();
                        break;
                    }
                    case R.id.cancel_button: {
                        DLog.d(TAG, "cancel button click!");
                        dismiss();
                        break;
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = null;
        try {
            // Requested here, before the returned view becomes the dialog's content, because a
            // window feature must be set before content is added.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            dialogView = inflater.inflate(R.layout.article_save_dialog_layout, container, false);
            dialogView.findViewById(R.id.save_button).setOnClickListener(buttonClickListener);
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "on create view inflate error !!", e);
        }
        // If a step above throws, the view is returned as far as it was built, or null when
        // inflation itself failed.
        return dialogView;
    }

    public void setArticleSaveListener(ArticleSaveListener articleSaveListener) {
        this.articleSaveListener = articleSaveListener;
    }

    public interface ArticleSaveListener {
        void onSaveConfirm();
    }
}
