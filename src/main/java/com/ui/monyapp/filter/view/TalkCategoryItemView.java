/*
 * Shows one talk category as a text label inflated from a layout. setTalkCategory turns the
 * category into display text through TypeConverter and puts it in that label.
 */
package com.ui.monyapp.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypeConverter;

import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.utils.DLog;

public class TalkCategoryItemView extends RelativeLayout {

    private static final String TAG = TalkCategoryItemView.class.getSimpleName();

    private TextView talkCategoryItemTextView = null;

    public TalkCategoryItemView(Context context) {
        super(context);
        init(context);
    }

    public TalkCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TalkCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.talk_category_item_view_layout, this);

            // Stays null if inflation failed. setTalkCategory then throws, and its catch block
            // logs the error instead of crashing.
            this.talkCategoryItemTextView = (TextView) view.findViewById(R.id.talk_category_item_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    public void setTalkCategory(TalkCategory _TalkCategory) {
        try {
            // With a null category the text stays null, so setText(null) clears the label rather
            // than leaving the old text.
            String categoryText = null;
            if (_TalkCategory != null) {
                categoryText = TypeConverter.getTalkCategoryString(getContext(), _TalkCategory);
            }

            this.talkCategoryItemTextView.setText(categoryText);
        } catch (Exception e) {
            DLog.e(TAG, "set popular tag error", e);
        }
    }

}
