/*
 * Custom layout wrapping a single title EditText. init inflates the header layout into this view,
 * applies the Noto Sans regular typeface and routes the keyboard's Next action to a registered
 * TitleEventListener. Callers write and read the title through setTitleText and getTitleText. The
 * text, hint and notify methods log and swallow exceptions instead of throwing.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.unpalibrary.utils.DLog;

public class ArticleTitleView extends RelativeLayout {
    private static final String TAG = ArticleTitleView.class.getSimpleName();

    private TitleEventListener titleEventListener = null;

    private EditText titleEditText = null;

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true marks the Next action as handled, so the editor's default move to the
            // next field doesn't happen and the listener decides what comes next. Other actions
            // return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                notifyActionNext();

                return true;
            }

            return false;
        }
    };

    public ArticleTitleView(Context context) {
        super(context);
        this.init(context);
    }

    public ArticleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ArticleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public void setTitleEventListener(TitleEventListener titleEventListener) {
        this.titleEventListener = titleEventListener;
    }

    /**
     * Run by all three constructors. If inflation or the lookup fails, titleEditText may stay
     * null, and later calls rely on their null checks or catch blocks.
     */
    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.write_step_title_header, this);

            // inflate with this as root attaches the layout and returns this view, so the lookup
            // searches this view's own children.
            this.titleEditText = (EditText) view.findViewById(R.id.title_edit_text);
            this.titleEditText.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(context));
            this.titleEditText.setOnEditorActionListener(this.editorActionListener);
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    private void notifyActionNext() {
        try {
            // With no listener registered, the Next action is still consumed but nothing else
            // happens.
            if (this.titleEventListener != null) {
                this.titleEventListener.onActionNext();
            }
        } catch (Exception e) {
            DLog.e(TAG, "notify action next error", e);
        }
    }

    public void setTitleText(String title) {
        try {
            if (this.titleEditText != null) {
                this.titleEditText.setText(title);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set title text error", e);
        }
    }

    public String getTitleText() {
        try {
            // An empty field returns null, never an empty string, so callers need a null check
            // rather than an isEmpty check.
            return (this.titleEditText != null && !TextUtils.isEmpty(this.titleEditText.getText())) ? this.titleEditText.getText().toString() : null;
        } catch (Exception e) {
            DLog.e(TAG, "get title text error", e);
        }

        return null;
    }

    public void setTitleHintText(int resId) {
        try {
            // No null check here: if init failed, the NullPointerException lands in the catch and
            // is only logged.
            this.titleEditText.setHint(resId);
        } catch (Exception e) {
            DLog.e(TAG, "set title hint text error", e);
        }
    }

    public interface TitleEventListener {
        void onActionNext();
    }
}
