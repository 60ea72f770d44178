/*
 * A small layout holding one hint TextView, inflated into this view by every constructor. Its text
 * is set either from a string resource or from a string that falls back to a default.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class ArticleWriteHintView extends RelativeLayout {
    private static final String TAG = ArticleWriteHintView.class.getSimpleName();

    private TextView hintTextView = null;

    public ArticleWriteHintView(Context context) {
        super(context);
        this.init(context);
    }

    public ArticleWriteHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ArticleWriteHintView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * If inflation fails, only a log entry is left and hintTextView stays null. The setters then
     * fail inside their own try blocks and just log.
     */
    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.article_write_hint_view_layout, this);

            this.hintTextView = (TextView) view.findViewById(R.id.hint_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    /**
     * Resource ids are applied as given, without the empty-text fallback of the String overload.
     */
    public void setHintText(int resId) {
        try {
            this.hintTextView.setText(resId);
        } catch (Exception e) {
            DLog.e(TAG, "set hint text error", e);
        }
    }

    public void setHintText(String hintText) {
        try {
            // Null or empty text shows the default article_text_hint_text resource, so
            // setHintText("") and setHintText(null) look the same.
            if (TextUtils.isEmpty(hintText)) {
                this.hintTextView.setText(R.string.article_text_hint_text);
            } else {
                this.hintTextView.setText(hintText);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set hint text error", e);
        }
    }
}
