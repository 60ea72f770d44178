/*
 * Shows the message for a search that found nothing, with the searched keyword colored. init
 * inflates the layout and keeps its text view. setSearchKeyword shows a plain message for a null
 * or empty keyword; otherwise it formats the keyword into a second message and colors its first
 * keyword.length() characters.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class SearchNoResultView extends RelativeLayout {
    private static final String TAG = "SearchNoResultView";

    private TextView noResultText = null;

    public SearchNoResultView(Context context) {
        super(context);
        init();
    }

    public SearchNoResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchNoResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.search_no_result_view, this);
            noResultText = findViewById(R.id.no_result_text);
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    public void setSearchKeyword(String keyword) {
        try {
            // This returns quietly when init did not find the text view.
            if(noResultText == null) {
                return;
            }

            if(TextUtils.isEmpty(keyword)) {
                noResultText.setText(getResources().getString(R.string.search_no_result));
            } else {
                String text = String.format(getResources().getString(R.string.search_no_result_format), keyword);

                SpannableString spannableString = new SpannableString(text);
                int colorKeyword = getResources().getColor(R.color.orange_ff5400);
                // The span covers 0 to keyword.length(), so the color falls on the keyword only
                // when the formatted text starts with it; for the keyword "shoes", characters 0 to
                // 5 are colored. The value 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(new ForegroundColorSpan(colorKeyword), 0, keyword.length(), 33);

                noResultText.setText(spannableString);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "set search keyword error", e);
        }
    }

}
