/*
 * Two-tab header for the review and commerce alert pages that keeps its tabs' selected state in
 * step with a ViewPager. setPager marks the tab for the pager's current page and then registers a
 * page-change listener so that later page changes move the selection. Tapping a tab does not
 * change the selection itself; it only reports index 0 or 1 to the OnSelectedListener, and the
 * highlight moves only when the pager's page actually changes.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class AlertSubTabTopView extends RelativeLayout {

    private static final String TAG = AlertTabCountView.class.getSimpleName();

    /* 리뷰 알림 탭 */
    private TextView alertReviewTab     = null;

    /* 알림 커머스 탭 */
    private TextView alertCommerceTab   = null;

    /* 선택 이벤트 리스너 */
    private OnSelectedListener  selectedListener    = null;

    /**
     * 생성자
     * @param context
     */
    public AlertSubTabTopView(Context context) {
        super(context);

        // Runs after the field initializers, so both listeners already exist when init attaches
        // the click listener.
        init();
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     */
    public AlertSubTabTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * 생성자
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public AlertSubTabTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * 초기화
     */
    private void init() {
        try {
            // The layout is inflated into this view, so both tab TextViews become its children.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.alert_sub_tab_top_view_layout, this);

            this.alertReviewTab     = (TextView) root.findViewById(R.id.alert_review_tab);
            this.alertCommerceTab   = (TextView) root.findViewById(R.id.alert_commerce_tab);

            // Both tabs share one click listener that maps the review tab to index 0 and the
            // commerce tab to index 1.
            this.alertReviewTab.setOnClickListener(this.buttonClickListener);
            this.alertCommerceTab.setOnClickListener(this.buttonClickListener);

        } catch(Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * 선택 이벤트 리스너 설정
     * @param listener
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        // Replaces any earlier listener; with null, tab taps are ignored.
        this.selectedListener = listener;
    }

    /**
     * 페이저 연결
     * @param pager
     */
    public void setPager(ViewPager pager) {
        // A null pager leaves the tabs unselected and registers nothing.
        if(pager == null) {
            return;
        }

        try {
            // Only pages 0 and 1 change the selection; any other index leaves both tabs as they
            // are.
            int index   = pager.getCurrentItem();

            if(index == 0) {    // 리뷰 알림 페이지
                if(this.alertReviewTab != null) {
                    this.alertReviewTab.setSelected(true);
                }

                if(this.alertCommerceTab != null) {
                    this.alertCommerceTab.setSelected(false);
                }

            } else if(index == 1) { // 커머스 알림 페이지
                if(this.alertReviewTab != null) {
                    this.alertReviewTab.setSelected(false);
                }

                if(this.alertCommerceTab != null) {
                    this.alertCommerceTab.setSelected(true);
                }
            }

            // The listener is added on each call, so calling setPager again with the same pager
            // registers it again.
            pager.addOnPageChangeListener(this.pagerChangeListener);

        } catch(Exception e) {
            DLog.e(TAG, "set pager error", e);
        }
    }

    /* 페이지 이동 리스너 */
    private ViewPager.OnPageChangeListener pagerChangeListener  = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Mirrors the initial sync in setPager, so the highlight follows swipes as well as
                // programmatic page changes.
                if(position == 0) {    // 리뷰 알림 페이지
                    if(alertReviewTab != null) {
                        alertReviewTab.setSelected(true);
                    }

                    if(alertCommerceTab != null) {
                        alertCommerceTab.setSelected(false);
                    }

                } else if(position == 1) { // 커머스 알림 페이지
                    if(alertReviewTab != null) {
                        alertReviewTab.setSelected(false);
                    }

                    if(alertCommerceTab != null) {
                        alertCommerceTab.setSelected(true);
                    }
                }

            } catch(Exception e) {
                DLog.e(TAG, "on page selected error", e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /* 버튼 클릭 리스너 */
    private View.OnClickListener buttonClickListener    = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch(v.getId()){
                    case R.id.alert_review_tab:     // 리뷰 알림 탭 클릭
                        if(selectedListener != null) {
                            // The index passed here matches the page positions used in
                            // onPageSelected, 0 for review and 1 for commerce.
                            selectedListener.onSelected(0);
                        }
                        break;

                    case R.id.alert_commerce_tab:   // 커머스 알림 탭 클릭
                        if(selectedListener != null) {
                            selectedListener.onSelected(1);
                        }
                        break;

                    default:
                        break;
                }

            } catch(Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    /**
     * 선택 이벤트 리스너
     */
    public interface OnSelectedListener {
        /**
         * 선택
         * @param index
         * 0 : 리뷰 알림 선택
         * 1 : 커머스 알림 선택
         */
        void onSelected(int index);
    }
}
