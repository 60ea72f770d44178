/*
 * Shows a tab title from a string resource with an item-count badge next to it. The badge starts
 * hidden after inflation and appears only when setItemCount receives a positive count. Both
 * setters log and swallow their exceptions.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class AlertTabCountView extends RelativeLayout {

    private static final String TAG = AlertTabCountView.class.getSimpleName();

    // 탭 Title
    private TextView tabTitleTextView   = null;

    // 탭 Item 수
    private TextView itemCountTextView  = null;

    /**
     * 생성자
     *
     * @param context
     */
    public AlertTabCountView(Context context) {
        super(context);

        init();
    }

    /**
     * 생성자
     *
     * @param context
     * @param attrs
     */
    public AlertTabCountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * 생성자
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public AlertTabCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * 초기화
     */
    private void init() {
        try {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.alert_tab_count_view_layout, this);

            this.tabTitleTextView   = (TextView) root.findViewById(R.id.tab_title_text_view);
            this.itemCountTextView  = (TextView) root.findViewById(R.id.item_count_text_view);

            // The badge starts GONE, so it stays hidden until setItemCount is called with a count
            // above 0.
            this.itemCountTextView.setVisibility(GONE);

        } catch(Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * 제목 설정
     * @param titleResId
     */
    public void setTitle(int titleResId) {
        try {
            // titleResId must be a string resource id, because setText(int) resolves the id as a
            // string resource.
            this.tabTitleTextView.setText(titleResId);
        } catch(Exception e) {
            DLog.e(TAG, "set title error", e);
        }
    }

    /**
     * 아이템 수 설정
     * @param count
     */
    public void setItemCount(int count) {
        try {
            // GONE removes the badge's space entirely; for example, 3 shows "3", while 0 or a
            // negative count hides it without changing its text.
            if(count > 0) {
                this.itemCountTextView.setVisibility(VISIBLE);
                this.itemCountTextView.setText(String.valueOf(count));
            } else {
                this.itemCountTextView.setVisibility(GONE);
            }

        } catch(Exception e) {
            DLog.e(TAG, "set item count error", e);
        }
    }
}
