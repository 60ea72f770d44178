/*
 * Shows a single title line from SimpleTitleData in a list. Each constructor inflates the layout
 * into this view and keeps its title TextView. updateBaseData copies the data's title into that
 * TextView. setRecycledImageUtils does nothing because this view has no image to load.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.SimpleTitleData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * SimpleTitleView 객체는 타이틀을 표시한다.
 */
public class SimpleTitleView extends RelativeLayout implements IBaseHomeView<SimpleTitleData> {
    private static String TAG = "SimpleTitleView";
    private TextView titleTextView = null;

    public SimpleTitleView(Context context) {
        super(context);
        init();
    }

    public SimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 이 뷰는 이미지를 사용하지 않으므로 아무것도 하지 않는다.
     * @param   recycleUtils            IRecycleUtils 인터페이스를 가진 최근사용목록 처리 객체.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
    }

    /**
     * 이 뷰를 초기화한다.
     */
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.simple_title_view_layout, this);
            // If inflation throws or the id is not found, the field stays null and every later
            // update skips setting the text.
            titleTextView = (TextView) rootView.findViewById(R.id.title_text_view);
        } catch (Exception e) {
            UserLog.e(TAG, "coupon space view error", e);
        }
    }

    /**
     * 이 객체가 가지고 있는 view 들에게 데이터를 업데이트해준다.
     * @param   iBaseData           업데이트하기 위한 데이터.
     */
    @Override
    public void updateBaseData(SimpleTitleData iBaseData) {
        // A null data object leaves the title that was shown before unchanged.
        if(iBaseData == null) {
            return;
        }

        try {
            String title = iBaseData.getTitle();
            // The null check keeps an update from failing when init could not find the title view.
            if(titleTextView != null) {
                titleTextView.setText(title);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }
}
