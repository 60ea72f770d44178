/*
 * Placeholder telling the user there are no comments. Its text comes either from a string resource
 * through setCommentText or from the data's title through updateBaseData, and both fall back to
 * R.string.no_comment when given nothing usable. It shows no images, so image recycling is
 * ignored.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.EmptyCommentData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 등록된 코멘트가 없음을 알리는 뷰 클래스
 */
public class EmptyCommentView extends RelativeLayout implements IBaseHomeView<EmptyCommentData> {
    private static final String TAG = "EmptyCommentView";
    private TextView noCommentTextView = null;

    public EmptyCommentView(Context context) {
        super(context);
        init();
    }

    public EmptyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.empty_comment_view_layout, this);

            // Stays null if inflation failed; setCommentText checks for that before using it.
            this.noCommentTextView = (TextView) findViewById(R.id.no_comment_text_view);
        } catch(Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    /**
     * 코멘트 없음 ui 텍스트 설정
     * @param resourceId 문자열 리소스 id
     */
    public void setCommentText(int resourceId) {
        try {
            if (this.noCommentTextView != null) {
                // Valid resource ids are positive, so 0 or a negative value means none was given
                // and the default text is used.
                if(resourceId > 0) {
                    this.noCommentTextView.setText(resourceId);
                } else {
                    this.noCommentTextView.setText(R.string.no_comment);
                }
            }
        } catch(Exception e) {
            DLog.e(TAG, "set comment text error", e);
        }
    }

    @Override
    public void updateBaseData(EmptyCommentData emptyCommentData) {
        // Null data leaves the current text unchanged.
        if(emptyCommentData == null) {
            return;
        }

        try {
            final String title = emptyCommentData.getTitle();
            // A null or empty title falls back to the default message; otherwise the title is
            // shown as given.
            if(!TextUtils.isEmpty(title)) {
                this.noCommentTextView.setText(title);
            } else {
                this.noCommentTextView.setText(R.string.no_comment);
            }
        } catch(Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
    }
}
