/*
 * Hosts the editable text block of the article writing screen around a HashTagEditTextView. Every
 * text change is copied into the bound ArticleTextData, so the data stays current without a
 * refresh, while refreshArticleData goes the other way and loads the stored text into the editor.
 * A paste sets a flag that the next text change consumes: if the inserted span is long enough and
 * is a URL, the listener hears about it through onWebLinkPasted. Selection changes while the
 * editor has focus are reported as cursor positions to the same IArticleTextListener.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.view.HashTagEditTextView;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.weblink.WebLinkManager;

import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * view for text at feed writing page.
 */
public class ArticleWriteTextView extends RelativeLayout implements IArticleWriteData<ArticleTextData> {

    private static final String TAG = ArticleWriteTextView.class.getSimpleName();

    private HashTagEditTextView articleTextEditView = null; // edit text view

    /**
     * Target of saveTextToData; while it is null, typed text is not stored anywhere.
     */
    private ArticleTextData articleTextData = null;
    private IArticleTextListener articleTextListener = null;

    /**
     * Constructor Method
     *
     */

    public ArticleWriteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public ArticleWriteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ArticleWriteTextView(Context context) {
        super(context);
        init(context);
    }


    /**
     *
     * Initialize Views
     *
     */

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this view as the root attaches the layout's children directly to it.
            RelativeLayout mainLayout =  (RelativeLayout) inflater.inflate(R.layout.write_article_text, this);

            /**
             *
             * initialize text view
             */
            articleTextEditView = (HashTagEditTextView) mainLayout.findViewById(R.id.article_text_edit_view);
            // This one watcher both saves the text and checks for pasted links.
            articleTextEditView.addTextChangedListener(textChangedListener);
            // Routes every selection change to notifyCursorPosition.
            articleTextEditView.setOnSelectionChangeListener(selectionChangeListener);
            // Only the paste event is used, to set pastedFlag.
            articleTextEditView.setTextContextMenuEventListener(textContextMenuEventListener);
            articleTextEditView.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(context));


        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }


    /**
     * Declared as a TextWatcher but built from TextChangedListener, with only onTextChanged
     * overridden here.
     */
    private TextWatcher textChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            // save text
            saveTextToData(s);

            // check pasted text is web link
            if (pastedFlag) {
                // The flag is cleared before the check, so only the first change after a paste is
                // examined, even if the check throws.
                pastedFlag = false;
                // start and count give the inserted span: pasting 20 characters at position 5
                // gives start 5 and count 20, so the link is characters 5 to 25.
                checkWebLinkAndNotify(s, start, count);
            }
        }
    };


    private HashTagEditTextView.OnSelectionChangeListener selectionChangeListener = new HashTagEditTextView.OnSelectionChangeListener() {
        @Override
        public void onSelectionChanged(int selectionPosition) {
            // whenever cursor position changed (maybe), call notifyCursorPosition()
            notifyCursorPosition();
        }
    };


    /**
     * Set by the paste menu event and consumed by the next onTextChanged call.
     */
    private boolean pastedFlag = false;
    private HashTagEditTextView.OnTextContextMenuEventListener textContextMenuEventListener = new HashTagEditTextView.OnTextContextMenuEventListener() {
        @Override
        public void onPaste() {
            pastedFlag = true;
        }
    };


    private void checkWebLinkAndNotify(CharSequence pastedText, int pastedStartIdx, int pastedTextLength) {
        try {
            // Short inserts are skipped before any substring is built.
            if (pastedTextLength < WebLinkManager.getMinimumWebLinkLength()) {
                return;
            }

            String pastedTextString = pastedText.subSequence(
                    pastedStartIdx, pastedStartIdx+pastedTextLength).toString();

            // Only the inserted text is tested, not the whole editor content.
            if (!WebLinkManager.isUrl(pastedTextString)) {
                return;
            }

            if (articleTextListener != null) {
                // The paste start index is sent as the cursorPosition argument.
                articleTextListener.onWebLinkPasted(this.articleTextData, pastedTextString, pastedStartIdx);
            }

        } catch (Exception e) {
            DLog.e(TAG, "check web link and notify error", e);
        }
    }


    private void notifyCursorPosition() {
        try {
            // Selection changes while the editor is unfocused are not reported.
            if (articleTextEditView.hasFocus()) {
                // notify cursor position
                if (articleTextListener != null) {
                    articleTextListener.onCursorPositionChanged(this.articleTextData, articleTextEditView.getSelectionStart());
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "notify cusor position error", e);
        }
    }


    private void saveTextToData(CharSequence text) {
        try {
            if (this.articleTextData != null) {
                // The whole editor text replaces the stored text on every change, not just the
                // changed span.
                this.articleTextData.setTextData(text.toString());
            }
        } catch (Exception e) {
            DLog.e(TAG, "save text to data error", e);
        }
    }


    public void setHintText(int stringResId) {
        try {
            // Zero or a negative value selects the default hint; Android resource ids are never 0.
            if (stringResId > 0) {
                articleTextEditView.setHint(stringResId);
            } else {
                articleTextEditView.setHint(R.string.article_text_hint_text);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set hint text error", e);
        }
    }


    /**
     *
     * Interface Methods
     *
     */

    @Override
    public void setOnArticleTextListener(IArticleTextListener articleTextListener) {
        this.articleTextListener = articleTextListener;
    }


    /**
     * Text blocks have no media buttons, so the media listener is ignored.
     */
    @Override
    public void setOnArticleMediaDeleteListener(IArticleMediaListener onArticleMediaDeleteListener) {}


    @Override
    public void setArticleData(ArticleTextData articleData) {
        // Only stores the data; the editor keeps its old text until refreshArticleData.
        this.articleTextData = articleData;
    }


    @Override
    public ArticleTextData getArticleData() {
        return this.articleTextData;
    }


    @Override
    public void refreshArticleData() {
        try {
            if (articleTextData == null) {
                return;
            }

            // setText fires the text watcher, which writes the same text back into
            // articleTextData.
            articleTextEditView.setText(this.articleTextData.getTextData());
        } catch (Exception e) {
            DLog.e(TAG, "update Data error !!", e);
        }
    }

    /**
     *
     * Get Methods
     *
     */

    public HashTagEditTextView getEditTextView() {
        // Returns the inner editor, which is null if init failed.
        return this.articleTextEditView;
    }
}
