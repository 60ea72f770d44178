/*
 * An auto-complete field for writing text with hash tags. It colors each "#word" orange while the
 * user types, suggests tags through a "#"-prefixed adapter and TagTokenizer, and reports paste and
 * cursor moves to optional listeners. onTextChanged picks a coloring path by the size of each
 * edit. Large inserts are scanned in full. Small edits reuse latestProcessedStartIndex to recolor
 * the tag being typed. getHashTags reads the finished tags back out of the text.
 */
package com.ui.monyapp.tag.view;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.utils.HashTagAutoCompleteItemFactory;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.tag.utils.TagAutoCompleteAdapter;
import com.ui.monyapp.tag.utils.TagTokenizer;
import com.ui.monyapp.utils.TagMatcher;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class HashTagEditTextView extends AppCompatMultiAutoCompleteTextView {
    private final static String TAG = "HashTagEditTextView";
    /**
     * Matches "#" followed by word characters, so in "hi #new_york!" it matches "#new_york".
     */
    private static Pattern pattern = Pattern.compile("#\\w+");
    protected int tagTextViewResourceId = R.layout.tag_auto_complete_list_item_layout;
    private final int maxSize = 20;
    private TagAutoCompleteAdapter adapter = null;
    private MultiAutoCompleteTextView.Tokenizer tokenizer = new TagTokenizer();
    private OnSelectionChangeListener selectionChangeListener = null;
    /**
     * Start of the tag last colored by a small edit, or -1 when no tag is being tracked.
     */
    private int latestProcessedStartIndex = -1;
    private OnTextContextMenuEventListener textContextMenuEventListener = null;

    public HashTagEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }

    public void setTextContextMenuEventListener(OnTextContextMenuEventListener textContextMenuEventListener) {
        this.textContextMenuEventListener = textContextMenuEventListener;
    }

    public HashTagEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HashTagEditTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener is told before the default paste runs, and its errors are logged so the
        // paste still happens.
        if (id == android.R.id.paste) {
            try {
                if (textContextMenuEventListener != null) {
                    textContextMenuEventListener.onPaste();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on text context menu item error", e);
            }
        }

        return super.onTextContextMenuItem(id);
    }

    @Override
    protected void replaceText(CharSequence text) {
        // Spaces in a chosen suggestion become underscores, so "new york" is inserted as
        // "new_york" and stays one \w+ tag.
        String s = text.toString();
        s = s.replace(" ", "_");
        super.replaceText(s);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        try {
            Spannable spannable;
            Matcher matcher = pattern.matcher(text);
            // An insert of more than five characters, as from a paste, is scanned from the edit
            // point to the end, coloring each match in turn; e.g. pasting "#a #bc" at 0 colors 0–2
            // and 3–6.
            if (lengthAfter > 5) {
                while (matcher.find(start)) {
                    spannable = getText();
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_ff5400)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = matcher.end();
                }
                this.latestProcessedStartIndex = -1;
            } else if (this.latestProcessedStartIndex >= 0 && this.latestProcessedStartIndex < start
                    && matcher.find(this.latestProcessedStartIndex) && matcher.start() == this.latestProcessedStartIndex
                    && start <= matcher.end()) {
                // An edit inside the tag last colored rescans it from its "#".
                spannable = getText();
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_ff5400)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // For small edits the search starts one character before the edit; typing "a"
                // after "#" at 0 gives start 1, finds "#a" at 0 and records 0, so typing "b" next
                // takes the tracking branch and colors "#ab".
                this.latestProcessedStartIndex = -1;
                int newLastIndex = start - 1;
                if (newLastIndex >= 0) {
                    if (matcher.find(newLastIndex)) {
                        spannable = getText();
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_ff5400)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        this.latestProcessedStartIndex = matcher.start();
                        // A match that begins at or after the edit is not the tag being typed, so
                        // tracking is dropped.
                        if (matcher.start() >= start) {
                            this.latestProcessedStartIndex = -1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on text changed error", e);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        try {
            if (selectionChangeListener != null) {
                selectionChangeListener.onSelectionChanged(selStart);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on selection changed error", e);
        }
    }

    /**
     * Only the adapter and tokenizer are set here; read-only mode is not applied by this view.
     */
    public void init(Context context, IUpdateCompleteFunction updateFunction, boolean isReadOnly) {
        adapter = new TagAutoCompleteAdapter(context, updateFunction, new HashTagAutoCompleteItemFactory(), maxSize, "#");
        setAdapter(adapter);
        setThreshold(1);
        setTokenizer(tokenizer);
        setDropDownBackgroundResource(R.color.search_dropdown_transparent_color);
    }

    public ArrayList<String> getHashTags() {
        ArrayList<String> hashtags = new ArrayList<>();
        try {
            Matcher hashtagMatcher = TagMatcher.getHashtagMatcher(getText().toString());
            while (hashtagMatcher.find()) {
                // Each match from the text's matcher is added without its first character.
                hashtags.add(hashtagMatcher.group().substring(1));
            }
        } catch (Exception e) {
            UserLog.e(TAG, " getHashTags", e);
        }
        return hashtags;
    }

    public interface OnTextContextMenuEventListener {
        void onPaste();
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(int latestCursorPosition);
    }
}
