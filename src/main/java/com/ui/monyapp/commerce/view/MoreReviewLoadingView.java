/*
 * A footer row that shows a prompt text and a progress spinner and, when tapped, passes the click
 * to the listener held by MoreReviewLoadingData. updateBaseData stores that data and sets the
 * spinner's visibility and the text from it. The click listener reads the stored data, so taps do
 * nothing until updateBaseData has run once.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.MoreReviewLoadingData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 다른 사용자의 Review을 추가로 불러오기위한 View
 * 
 */
public class MoreReviewLoadingView extends RelativeLayout implements IBaseHomeView<MoreReviewLoadingData> {
	/** LOG TAG */
	private static final String TAG = "MoreReviewLoadingView";
	
	/** 프로그래스바 뷰 */
	private ProgressBar progressBarView = null;
	
	/** MoreReviewLoadingData */
	private MoreReviewLoadingData viewData = null;
	
	/** 도움말 텍스트 */
	private TextView moreTitleTextView = null;
	
	/**
	 * Forwards the click first and then shows the spinner at once, without waiting for a new
	 * isLoading value; if the data or its listener is missing, the tap is ignored and the spinner
	 * left as is.
	 */
	private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try {
				if (viewData == null || viewData.getClickListener() == null) return;
				
				viewData.getClickListener().onClick(view);
				
				if (progressBarView != null) progressBarView.setVisibility(VISIBLE);
			} catch (Exception e) {
				UserLog.e(TAG, "on click error", e);
			}
		}
	};
	
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public MoreReviewLoadingView(Context context) {
		super(context);
		
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public MoreReviewLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MoreReviewLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * 초기화 함수
	 */
	private void init() {
		try {
			View rootView = LayoutInflater.from(getContext()).inflate(R.layout.more_review_loading_view_layout, this);

			moreTitleTextView = (TextView) rootView.findViewById(R.id.more_text_view);
			
			progressBarView = (ProgressBar) rootView.findViewById(R.id.progress_bar);
			// setIndeterminateTintMode exists from Lollipop on, so on older devices the spinner
			// keeps its default colour.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				progressBarView.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
				progressBarView.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
			}
			
			// rootView is this view itself, since the layout was inflated into it, so the whole
			// row reacts to taps.
			rootView.setOnClickListener(rootViewClickListener);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	@Override
	public void updateBaseData(MoreReviewLoadingData baseData) {
		if (baseData == null) return;
		
		try {
			viewData = baseData;
			
			boolean isLoading = viewData.isLoading();
			
			if (progressBarView != null) {
				// INVISIBLE rather than GONE keeps the spinner's space, so the row does not shift
				// as loading toggles.
				if (isLoading) {
					progressBarView.setVisibility(View.VISIBLE);
				} else {
					progressBarView.setVisibility(View.INVISIBLE);
				}
			}
			
			if (moreTitleTextView != null) {
				// setText(int) resolves the value as a string resource; an unknown id throws and
				// is logged by the catch below.
				moreTitleTextView.setText(viewData.getStringResourceId());
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error", e);
		}
	}

	/**
	 * The row shows no images, so the image manager is ignored.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// DO NOTHING
	}
}
