/*
 * A HashTagTextView whose tags can be tapped. It reads its question-tag mode from XML and turns on
 * clickable tags and link movement. It also handles touches itself, so a tap on a tag span
 * highlights it on press and runs it on release.
 */
package com.ui.monyapp.tag.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.ui.monyapp.R;

public class HashTagDetailTextView extends HashTagTextView {
    public HashTagDetailTextView(Context context) {
        super(context);
        init(null);
    }

    public HashTagDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HashTagDetailTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Styleable index 0 is read as the question-tag flag; both flags are set after the parent
     * constructor's first tag pass, so they apply to spans built by later updateData calls.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HashTagDetailTextView);
            boolean isQuestionTagMode = typedArray.getBoolean(0, false);
            this.isQuestionTagMode = isQuestionTagMode;
        }
        this.isHashTagClickable = true;
        this.setHighlightColor(getResources().getColor(R.color.gray_ececec));
        this.setMovementMethod(LinkMovementMethod.getInstance());
        // Adds 5sp of extra space between lines and keeps the line-height multiplier at 1.
        this.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, this.getResources().getDisplayMetrics()), 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout;
        int line;
        int offset;
        ClickableSpan[] link;
        CharSequence text = getText();
        // The text is cast to Spannable below, which holds once the parent's tag pass has set a
        // SpannableStringBuilder.
        if (text instanceof Spanned) {
            Spannable buffer = (Spannable) text;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Touch coordinates are converted to layout coordinates by removing padding and
                // adding scroll, so the hit offset stays right in scrolled or padded text.
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();
                x += getScrollX();
                y += getScrollY();

                layout = getLayout();
                line = layout.getLineForVertical(y);
                offset = layout.getOffsetForHorizontal(line, x);

                // A zero-width query at the touched offset returns the clickable spans covering
                // that character.
                link = buffer.getSpans(offset, offset, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(this);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // Selecting the span's range on press shows the gray highlight color over
                        // the whole tag until release.
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }
                    // Consuming both press and release on a tag keeps the default handling from
                    // acting on the same tap again.
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
