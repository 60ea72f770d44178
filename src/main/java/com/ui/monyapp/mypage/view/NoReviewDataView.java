/*
 * Placeholder shown when a list is empty: it only inflates no_review_data_view into itself and
 * implements IItemView with an Object item so it can be bound like any other row, while updateData
 * ignores the item. An inflation failure is logged and leaves an empty FrameLayout.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 
 * 리스트가 없을 때 표시되는 뷰
 *
 */
public class NoReviewDataView extends FrameLayout implements IItemView<Object> {

	private static final String TAG				= NoReviewDataView.class.getSimpleName();
	
	public NoReviewDataView(Context context) {
        super(context);
        init();
    }

    public NoReviewDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public NoReviewDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * 
     * init view
     * 
     */
    private void init() {
    	try {
	        LayoutInflater inflater = LayoutInflater.from(getContext());
	        // Passing this as the root attaches the inflated content directly to the frame layout.
	        inflater.inflate(R.layout.no_review_data_view, this);
    	} catch(Exception e) {
    		UserLog.e(TAG, "init()", e);
    	}
    }

	/**
	 * 
	 * 데이터를 업데이트 합니다.
	 * <br>데이터는 없이 뷰만 보여주기 때문에 아무 일도 하지 않습니다.
	 *
	 * @param item
	 */
	@Override
	public void updateData(Object item) { }
}
