/*
 * Message banner with a close button that callers show or hide through showMessage. Once the user
 * taps close, it stays hidden for the rest of the view's life, because nothing in the class clears
 * forceClosed.
 */
package com.ui.monyapp.writer.stepfragment.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class QuestionTagMessageView extends RelativeLayout {
    private static final String TAG = QuestionTagMessageView.class.getSimpleName();
    /**
     * Set only by the close button; once it is true, showMessage hides the view whatever its
     * argument.
     */
    private boolean forceClosed = false;

    public QuestionTagMessageView(Context context) {
        super(context);
        init(context);
    }

    public QuestionTagMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionTagMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this view as root attaches the layout directly to it, so all three
            // constructors get the same children and close button.
            ViewGroup view =(ViewGroup) inflater.inflate(R.layout.question_tag_message_view_layout, this);
            View closeButton = view.findViewById(R.id.message_close_button);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        QuestionTagMessageView.this.forceClosed = true;
                        showMessage(false);
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    public void showMessage(boolean show) {
        try {
            if (forceClosed) {
                if (getVisibility() != GONE) {
                    setVisibility(GONE);
                }
                return;
            }
            // These early returns skip setVisibility when the view is already in the requested
            // state; for example, showMessage(true) on a visible view does nothing.
            if (!show && getVisibility() == GONE) {
                return;
            }
            if (show && getVisibility() == VISIBLE) {
                return;
            }
            setVisibility(show ? VISIBLE : GONE);
        } catch (Exception e) {
            DLog.e(TAG, "show message error", e);

        }
    }
}
