/*
 * Shows a row of review-type tabs above a FilterView and uses them to switch pages of the
 * ViewPager that contains this view. When the view is attached, it searches its ancestors for the
 * nearest ViewPager and keeps a weak reference to it. A tab click then moves that pager to page 0,
 * 1 or 2. updateData marks the tab that matches the article's feed type and passes the same
 * article on to the filter view. Refresh setters are forwarded to that filter view as well.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;
import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 리뷰 필터 컴포넌트 ( 파워 리뷰, 미니 리뷰, 뷰티 팁 리뷰, 필터뷰 )
 */
public class ReviewFilterView extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {

	/**
	 * Page indices passed to the enclosing ViewPager's setCurrentItem by the matching tab click
	 * handlers.
	 */
	private static final int INDEX_OF_BEAUTY_TIP = 2;
	private static final int INDEX_OF_MINI_REVIEW = 1;
	private static final int INDEX_OF_POWER_REVIEW = 0;
	private static final String TAG = ReviewFilterView.class.getSimpleName();
	/**
	 * Set in onAttachedToWindow and held weakly so this child does not keep the pager alive. It
	 * stays null until the view is attached, so tab clicks before then do nothing.
	 */
	private WeakReference<ViewPager> parentViewPager = null;
	private TextView powerReviewTab = null; // 파워 리뷰 탭
	private TextView miniReviewTab = null; // 미니 리뷰 탭
	private TextView beautyTipReviewTab = null; // 뷰티 팁 리뷰 탭
	private FilterView filterView = null; // 필터 뷰

	/**
	 * Forwards to the inner filter view. If init failed before filterView was found, the listener
	 * is silently dropped.
	 */
	@Override
	public void setRefreshSetter(IRefreshListener iRefreshListener) {
		if (filterView != null) {
			filterView.setRefreshSetter(iRefreshListener);
		}
	}

	public ReviewFilterView(Context context) {
		super(context);
		init(context, false);
	}

	public ReviewFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, false);
	}

	public ReviewFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, false);
	}

	/**
	 * The only constructor that can show the beauty tip tab; the XML and plain constructors always
	 * pass false.
	 */
	public ReviewFilterView(Context context, boolean showBeautyTip) {
		super(context);
		init(context, showBeautyTip);
	}

	/**
	 * 화면 초기화
	 *
	 * @param context
	 * @param showBeautyTab 뷰티 팁 탭 표시 여부
	 */
	private void init(Context context, boolean showBeautyTab) {
		// A failure while inflating or looking up children is only logged and leaves the later
		// fields null. The other methods cope with that through null checks or their own catch
		// blocks.
		try {
			View rootView = LayoutInflater.from(context).inflate(R.layout.review_filter_view, this);
			powerReviewTab = (TextView) rootView.findViewById(R.id.power_review_tab);
			miniReviewTab = (TextView) rootView.findViewById(R.id.mini_review_tab);
			beautyTipReviewTab = (TextView) rootView.findViewById(R.id.beauty_tip_review_tab);
			filterView = (FilterView) rootView.findViewById(R.id.filter_view);

			// 클릭 리스너 설정
			powerReviewTab.setOnClickListener(tabButtonClickListener);
			miniReviewTab.setOnClickListener(tabButtonClickListener);
			// INVISIBLE keeps the tab's space in the layout. When the tab is hidden, no click
			// listener is attached to it.
			beautyTipReviewTab.setVisibility(showBeautyTab ? VISIBLE : INVISIBLE);
			if (showBeautyTab) {
				beautyTipReviewTab.setOnClickListener(tabButtonClickListener);
			}
		} catch (Exception e) {
			DLog.e(TAG, "init error !!", e);
		}
	}

	/**
	 * 클릭 리스너
	 */
	private View.OnClickListener tabButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Dispatches on the view id, so one listener instance serves all three tabs.
			int id = v.getId();
			if (id == R.id.power_review_tab) {
				powerReviewTabClick();
			} else if (id == R.id.mini_review_tab) {
				miniReviewTabClick();
			} else if (id == R.id.beauty_tip_review_tab) {
				beautyTipReviewTabClick();
			}
		}
	};

	/**
	 * 파워 리뷰 탭 클릭
	 */
	private void powerReviewTabClick() {
		try {
			// Both checks are needed: the field is null before the view is attached, and the pager
			// may have been collected since then.
			if (parentViewPager == null || parentViewPager.get() == null) {
				return;
			}
			parentViewPager.get().setCurrentItem(INDEX_OF_POWER_REVIEW);
		} catch (Exception e) {
			DLog.e(TAG, "power review tab click error !!", e);
		}
	}

	/**
	 * 미니 리뷰 탭 클릭
	 */
	private void miniReviewTabClick() {
		try {
			if (parentViewPager == null || parentViewPager.get() == null) {
				return;
			}
			parentViewPager.get().setCurrentItem(INDEX_OF_MINI_REVIEW);
		} catch (Exception e) {
			DLog.e(TAG, "mini review tab click error !!", e);
		}
	}

	/**
	 * 뷰티 팁 리뷰 탭 클릭
	 */
	private void beautyTipReviewTabClick() {
		try {
			if (parentViewPager == null || parentViewPager.get() == null) {
				return;
			}
			parentViewPager.get().setCurrentItem(INDEX_OF_BEAUTY_TIP);
		} catch (Exception e) {
			DLog.e(TAG, "mini review tab click error !!", e);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Walks up the parent chain and keeps the nearest ViewPager ancestor. If no ancestor
			// is a ViewPager, the field keeps whatever value it had before.
			for (ViewParent view = this.getParent(); view != null; view = view.getParent()) {
				if (view instanceof ViewPager) {
					parentViewPager = new WeakReference<ViewPager>((ViewPager) view);
					break;
				}
			}

		} catch (Exception e) {
			DLog.e(TAG, "on attached to window error !!", e);
		}
	}

	/**
	 * 데이터 업데이트
	 *
	 * @param data
	 */
	@Override
	public void updateData(CategoryDefaultArticle data) {
		// Null data leaves both the tab selection and the filter view unchanged.
		if (data == null) {
			return;
		}
		try {
			// Both powerreview and review select the power tab. Feed types outside these four
			// leave the tab selection as it was, but the filter view below is still updated.
			if (data.getFeedType() == FeedType.powerreview ||
					data.getFeedType() == FeedType.review) {

				powerReviewTab.setSelected(true);
				miniReviewTab.setSelected(false);
				beautyTipReviewTab.setSelected(false);
			} else if (data.getFeedType() == FeedType.minireview) {
				powerReviewTab.setSelected(false);
				miniReviewTab.setSelected(true);
				beautyTipReviewTab.setSelected(false);
			} else if (data.getFeedType() == FeedType.beautytip) {
				powerReviewTab.setSelected(false);
				miniReviewTab.setSelected(false);
				beautyTipReviewTab.setSelected(true);
			}

			// 필터 데이터 업데이트
			filterView.updateData(data);
		} catch (Exception e) {
			DLog.e(TAG, "update data error !!", e);
		}
	}
}
