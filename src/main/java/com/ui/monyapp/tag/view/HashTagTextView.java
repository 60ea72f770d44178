/*
 * A TextView that finds hash tags in its text with TagMatcher and puts a colored ClickableSpan
 * over each one. The constructors and updateData run the tag pass on the current text, and it
 * keeps the text as it is when no tag is found. Subclasses set the clickable and question-mode
 * flags that each new span copies. When clickable, a tapped span opens either the question feed or
 * content search for its tag.
 */
package com.ui.monyapp.tag.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.command.openactivity.CommandOpenQuestionFeedActivity;
import com.ui.monyapp.utils.TagMatcher;

import java.util.ArrayList;
import java.util.regex.Matcher;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class HashTagTextView extends AppCompatTextView implements IItemView<String> {
    private static final String TAG = "HashTagTextView";
    protected boolean isHashTagClickable = false;
    protected boolean isQuestionTagMode = false;

    public HashTagTextView(Context context) {
        super(context);
        setHashTagText();
    }

    public HashTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHashTagText();
    }

    public HashTagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHashTagText();
    }

    /**
     * The whole text is rebuilt as a SpannableStringBuilder with one span per match; existing
     * spans on the plain string are not carried over.
     */
    protected void setHashTagText() {
        try {
            String newTxt = getText().toString();

            ArrayList<int[]> spans = getSpans(newTxt, '#');
            if (spans.isEmpty() == false) {
                SpannableStringBuilder newSpannable = new SpannableStringBuilder(newTxt);

                for (int i = 0; i < spans.size(); i++) {
                    int[] span = spans.get(i);
                    int start = span[0];
                    int end = span[1];
                    // Each span copies the flags as they are now, so later flag changes do not
                    // affect spans already set.
                    newSpannable.setSpan(new Hashtag(getContext(), isHashTagClickable, isQuestionTagMode), start, end, 0);
                }

                this.setText(newSpannable);
            }
        } catch (Exception e) {
            UserLog.e(TAG, " setHashTagText()", e);
        }
    }

    @Override
    public void updateData(String tag) {
        // Setting the text first and then running the tag pass keeps tag spans on every new value.
        this.setText(tag);
        this.setHashTagText();
    }

    /**
     * Returns [start, end) pairs for every match in the view's current text.
     */
    private ArrayList<int[]> getSpans(String body, char prefix) {
        ArrayList<int[]> spans = new ArrayList<int[]>();

        Matcher hashtagMatcher = TagMatcher.getHashtagMatcher(getText().toString());
        while (hashtagMatcher.find()) {
            spans.add(new int[]{hashtagMatcher.start(), hashtagMatcher.end()});
        }

        return spans;
    }

    private static class Hashtag extends ClickableSpan {
        Context context;
        boolean isClickable = false;
        boolean isQuestionTag = false;

        public Hashtag(Context c, boolean isHashTagClickable, boolean isQuestionTagMode) {
            context = c;
            this.isClickable = isHashTagClickable;
            this.isQuestionTag = isQuestionTagMode;
        }

        /**
         * Not calling the ClickableSpan default means tags get no underline; the fixed ARGB orange
         * replaces the link color set just before.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setARGB(0xff, 0xff, 0x54, 0x00);
        }

        @Override
        public void onClick(View widget) {
            try {
                if (isClickable) {
                    Spanned s = (Spanned) ((TextView) widget).getText();
                    // The tag name is the span's text minus its first character, so "#cats" gives
                    // "cats".
                    final String tagName = s.subSequence(s.getSpanStart(this) + 1, s.getSpanEnd(this)).toString();

                    // Question mode opens the question feed for the keyword; otherwise content
                    // search opens. Both paths log the same selection event.
                    if (this.isQuestionTag == true) {
                        CommandOpenQuestionFeedActivity cmd = new CommandOpenQuestionFeedActivity(context);
                        cmd.setkeyword(tagName);
                        cmd.execute();
                    } else {
                        CommandOpenContentSearchMainActivity cmd = new CommandOpenContentSearchMainActivity(context);
                        cmd.setkeyword(tagName);
                        cmd.execute();
                    }

                    UserLog.logEventIncreaseValueForGA("Search", "SelectHashTag", tagName, false);
                }
            }
            catch(Exception e) {
                // ignore
            }
        }
    }
}
