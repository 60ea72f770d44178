/*
 * Shows a text-length counter by formatting the current length and the maximum, in that order,
 * into a string resource.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

/**
 * description : 글 작성시 글자 길이 표시
 * <p/>
 */
public class TextLengthTextView extends AppCompatTextView {

    public TextLengthTextView(Context context) {
        super(context);
        init();
    }

    public TextLengthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextLengthTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    public void updateTextLength(int length, int maxLength){

        // The format string is read from the application instance rather than this view's context.
        // Both arguments are ints, so the resource's placeholders must accept integers or
        // String.format throws.
        setText(String.format(MonyApplication.getThis().getString(R.string.fragment_step_postscript_textView_format_count), length, maxLength));
    }
}
