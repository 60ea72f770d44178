/*
 * List item that stands in for comments: updateData shows or hides its inner layout by the data's
 * empty flag and fills the text with a message naming the nickname when one is given, or a generic
 * message otherwise. The text is set even while the layout is hidden, so it is ready when the flag
 * turns true.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.EmptyCommentHolderData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 등록 코멘트가 없음을 알리는 목록 아이템 뷰
 */
public class EmptyCommentHolderView extends RelativeLayout implements IItemView<EmptyCommentHolderData> {
    private static final String TAG = EmptyCommentHolderView.class.getSimpleName();
    private View mainLayout = null;
    private TextView noCommentTextView = null;

    public EmptyCommentHolderView(Context context) {
        super(context);
        init(context);
    }

    public EmptyCommentHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyCommentHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View mainView = inflater.inflate(R.layout.empty_comment_holder_view_layout, this);
            this.mainLayout = mainView.findViewById(R.id.main_layout);
            this.noCommentTextView = mainView.findViewById(R.id.no_comment_text_view);
        } catch(Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(EmptyCommentHolderData data) {
        // Null data leaves the item as last bound.
        if(data == null) {
            return;
        }

        try {
            // Only the inner layout is toggled; the item view itself stays in the list.
            this.mainLayout.setVisibility(data.isEmpty() ? VISIBLE : GONE);

            // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the
            // generic no_comment string.
            if(!TextUtils.isEmpty(data.getNickname())) {
                // The nickname is inserted into the format string, producing the personalised
                // message.
                String commentText = getResources().getString(R.string.no_comment_format, data.getNickname());
                this.noCommentTextView.setText(commentText);
            } else {
                this.noCommentTextView.setText(R.string.no_comment);
            }
        } catch(Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
