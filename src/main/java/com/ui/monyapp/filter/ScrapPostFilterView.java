/*
 * Provides two spinners, one for sort order and one for content type. Each edits the request held
 * by either a CategoryScrap or a CategoryDefaultArticle and then asks a refresh listener to
 * reload. updateData decides which of the two the view serves and rebuilds both adapters. It also
 * installs listeners that ignore the first selection event. The adapters tag each row with the
 * request enum for its label, and the click handlers read that tag back from the selected view.
 * For articles, feedCount has to run before updateData so the type labels carry the counts.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestCreatedAt;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 스크랩 포스트 필터뷰 ( 정렬 순, 타입 )
 *
 */
public class ScrapPostFilterView<DATA> extends FrameLayout implements IItemView<DATA> {

	private static final String TAG = ScrapPostFilterView.class.getSimpleName();
	/**
	 * Read by the adapter classes. Each instance keeps its own value, so its own updateData call
	 * decides scrap or article handling for it.
	 */
	private boolean isScrap = false;
	private Spinner spinnerSort = null;
	private Spinner spinnerType = null;
	private SpinnerSortAdapter spinnerSortAdapter = null;
	private SpinnerTypeAdapter spinnerTypeAdapter = null;
	/**
	 * Both flags are set false just before each setAdapter. The selection event fired by the
	 * freshly attached spinner is then swallowed, and only a later choice by the user triggers a
	 * refresh.
	 */
	private boolean isSortFirstActivated = false;
	private boolean isTypeFirstActivated = false;
	/**
	 * Held weakly, so the caller has to keep the listener referenced elsewhere; otherwise
	 * refreshes are skipped.
	 */
	private WeakReference<IRefreshListener> mRefreshListener = null;
	/**
	 * Each updateData call sets only one of these two, chosen by the data's runtime type. The
	 * click handlers pick one by isScrap. If its referent is gone, the handler's catch logs the
	 * failure and no refresh happens.
	 */
	private WeakReference<CategoryDefaultArticle> categoryArticle = null;
	private WeakReference<CategoryScrap> categoryScrap = null;
	/**
	 * Per-type counts shown in the article type labels. They stay 0 until feedCount is called and
	 * only take effect on the next updateData.
	 */
	private int allFeedCount = 0;
	private int powerReviewCount = 0;
	private int miniReviewCount = 0;
	private int beautyTipCount = 0;
	private int photoCount = 0;
	private int questionCount = 0;
	private int answerCount = 0;
	private int talkCount = 0;
	private int brandTipCount = 0;

	public ScrapPostFilterView(Context context) {
		super(context);
		init();
	}

	public ScrapPostFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrapPostFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 피드 개수 정하기
	 *
	 * @param totalFeedCount
	 * @param powerReviewCount
	 * @param miniReviewCount
	 * @param beautyTipCount
	 * @param photoCount
	 * @param questionCount
	 * @param answerCount
	 * @param talkCount
	 * @param brandTipCount
	 */
	public void feedCount(int totalFeedCount,
						  int powerReviewCount,
						  int miniReviewCount,
						  int beautyTipCount,
						  int photoCount,
						  int questionCount,
						  int answerCount,
						  int talkCount,
						  int brandTipCount) {
		// Only stores the numbers; nothing is redrawn until updateData rebuilds the type spinner.
		this.allFeedCount = totalFeedCount;
		this.powerReviewCount = powerReviewCount;
		this.miniReviewCount = miniReviewCount;
		this.beautyTipCount = beautyTipCount;
		this.photoCount = photoCount;
		this.questionCount = questionCount;
		this.answerCount = answerCount;
		this.talkCount = talkCount;
		this.brandTipCount = brandTipCount;
	}

	/**
	 * 새로고침 리스너 설정
	 *
	 * @param iRefreshListener
	 */
	public void setRefreshListener(IRefreshListener iRefreshListener) {
		// Wraps the argument in a weak reference. Passing null stores a reference whose get() is
		// null, so refreshes are skipped.
		this.mRefreshListener = new WeakReference<IRefreshListener>(iRefreshListener);
	}

	/**
	 * 화면 초기화
	 */
	private void init() {
		try {
			// Errors are only logged, so the spinners may stay null. updateData's later use of
			// them would then fail inside its own catch.
			LayoutInflater.from(getContext()).inflate(R.layout.scrap_post_filter_view, this);
			spinnerSort = (Spinner) findViewById(R.id.spinner_sort);
			spinnerType = (Spinner) findViewById(R.id.spinner_type);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	/**
	 * 데이터 갱신
	 *
	 * @param data
	 */
	@Override
	public void updateData(final DATA data) {
		// Runs in full on each call. New adapters replace the old ones, so items never pile up
		// across calls.
		try {
			// 정렬 스피너 업데이트
			spinnerSortAdapter = new SpinnerSortAdapter(getContext(), R.layout.category_spinner_text_view);
			// The same sort labels serve both modes; SpinnerSortAdapter maps them to different
			// enums depending on isScrap.
			String[] spinnerSorts = getResources().getStringArray(R.array.spinner_createdat);
			for (String sort : spinnerSorts) {
				spinnerSortAdapter.add(sort);
			}
			isSortFirstActivated = false;
			spinnerSort.setAdapter(spinnerSortAdapter);
			spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					// The first callback after setAdapter is the spinner reporting its initial
					// selection, not a user choice, so it only flips the flag.
					if (isSortFirstActivated) {
						clickSortOperation(view);
					} else {
						isSortFirstActivated = true;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			// 타입 스피너 업데이트
			spinnerTypeAdapter = new SpinnerTypeAdapter(getContext(), R.layout.category_spinner_text_view);
			String[] spinnerTypes = null;
			// Scrap data is checked first and uses the scrap type labels unchanged. Article data
			// uses the article type labels with counts appended.
			if (data instanceof CategoryScrap) {
				isScrap = true;
				categoryScrap = new WeakReference<CategoryScrap>((CategoryScrap) data);
				spinnerTypes = getResources().getStringArray(R.array.spinner_scrap_type);
			} else if (data instanceof CategoryDefaultArticle) {
				isScrap = false;
				categoryArticle = new WeakReference<CategoryDefaultArticle>((CategoryDefaultArticle) data);
				spinnerTypes = getResources().getStringArray(R.array.spinner_my_article_type);

				// Each label is matched against the type strings and suffixed with its count. For
				// example, with powerReviewCount 3 the power label becomes label + " (3)", and an
				// unmatched label gets " (0)". Because the labels change here, the type adapter
				// tags article rows by position rather than by text.
				for (int i = 0; i < spinnerTypes.length; i++) {
					String type = spinnerTypes[i];
					if (type != null) {
						int cnt = 0;
						if (type.equals(getContext().getString(R.string.spinner_all))) {
							cnt = allFeedCount;
						} else if (type.equals(getContext().getString(R.string.spinner_power))) {
							cnt = powerReviewCount;
						} else if (type.equals(getContext().getString(R.string.spinner_mini))) {
							cnt = miniReviewCount;
						} else if (type.equals(getContext().getString(R.string.spinner_beauty_tip))) {
							cnt = beautyTipCount;
						} else if (type.equals(getContext().getString(R.string.spinner_photo))) {
							cnt = photoCount;
						} else if (type.equals(getContext().getString(R.string.spinner_question))) {
							cnt = questionCount;
						} else if (type.equals(getContext().getString(R.string.spinner_answer))) {
							cnt = answerCount;
						} else if (type.equals(getContext().getString(R.string.spinner_talk))) {
							cnt = talkCount;
						} else if (type.equals(getContext().getString(R.string.spinner_brand_tip))) {
							cnt = brandTipCount;
						}
						spinnerTypes[i] = spinnerTypes[i] + " (" + cnt + ")";
					}

				}
			}

			// Goes through the adapter's own addAll override, which adds the items one at a time.
			spinnerTypeAdapter.addAll(spinnerTypes);
			isTypeFirstActivated = false;
			spinnerType.setAdapter(spinnerTypeAdapter);
			spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						// Uses the same first-event suppression as the sort spinner. It has its
						// own catch because the callback runs after updateData's try has ended.
						if (isTypeFirstActivated) {
							clickTypeOperation(view);
						} else {
							isTypeFirstActivated = true;
						}
					} catch (Exception e) {
						UserLog.e(TAG, "on item selected error !!", e);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}

	/**
	 * 정렬 스피너 클릭
	 *
	 * @param view
	 */
	private void clickSortOperation(View view) {
		try {
			// The tag was placed on the row by SpinnerSortAdapter.getView for the current mode.
			if (isScrap) {
				categoryScrap.get().setRequestCreatedAt((RequestCreatedAt) view.getTag());
			} else {
				categoryArticle.get().setSortType((RequestArticleOrder) view.getTag());
			}

			// Calls refresh with null and false after the request has been changed above. If the
			// listener is cleared or was never set, the refresh is skipped, but the request change
			// above still stays in place.
			if (mRefreshListener != null && mRefreshListener.get() != null) {
				mRefreshListener.get().refresh(null, false);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "click sort operation error !!", e);
		}
	}

	/**
	 * 타입 스피너 클릭
	 *
	 * @param view
	 */
	private void clickTypeOperation(View view) {
		try {
			if (isScrap) {
				categoryScrap.get().setRequestGetScrapType((RequestGetScrapType) view.getTag());
			} else {
				// The "all" row is tagged null, so choosing it sets a null feed type.
				FeedType feedType = (FeedType) view.getTag();
				categoryArticle.get().setFeedType(feedType);
				// Choosing power review also sets review as the extra type, so the request carries
				// both. Every other choice clears the extra type.
				if (feedType == FeedType.powerreview) {
					categoryArticle.get().setExtraFeedType(FeedType.review);

				} else {
					categoryArticle.get().setExtraFeedType(null);
				}
			}
			if (mRefreshListener != null && mRefreshListener.get() != null) {
				mRefreshListener.get().refresh(null, false);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "click type operation error !!", e);
		}
	}

	/**
	 * 정렬 스피너 어댑터
	 */
	private class SpinnerSortAdapter extends ArrayAdapter<CharSequence> {
		private int resourceId;

		public SpinnerSortAdapter(Context context, int resource) {
			super(context, resource);
			resourceId = resource;
		}

		/**
		 * Reuses convertView when given, sets the label, and tags the row with the sort enum for
		 * the current mode so clickSortOperation can read it back. isScrap is read at draw time,
		 * so rows keep their old tags until they are redrawn.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			if (convertView == null) {
				textView = (TextView) LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
			} else {
				textView = (TextView) convertView;
			}
			textView.setText(getItem(position));

			if (isScrap) {
				if (getItem(position).equals(getContext().getString(R.string.spinner_timeline_desc))) {
					textView.setTag(RequestCreatedAt.desc);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_timeline_asc))) {
					textView.setTag(RequestCreatedAt.asc);
				}
			} else {
				if (getItem(position).equals(getContext().getString(R.string.spinner_timeline_desc))) {
					textView.setTag(RequestArticleOrder.createdAt);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_timeline_asc))) {
					textView.setTag(RequestArticleOrder.createdAt_asc);
				}
			}

			return textView;
		}


	}

	/**
	 * 타입 스피너 어댑터
	 */
	private class SpinnerTypeAdapter extends ArrayAdapter<CharSequence> {
		private int resourceId;

		public SpinnerTypeAdapter(Context context, int resource) {
			super(context, resource);
			resourceId = resource;
		}

		/**
		 * Adds each item separately through add; a null array throws on the loop.
		 */
		@Override
		public void addAll(CharSequence... items) {
			for (CharSequence item : items) {
				add(item);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			if (convertView == null) {
				textView = (TextView) LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
			} else {
				textView = (TextView) convertView;
			}
			textView.setText(getItem(position));


			// In scrap mode, rows are tagged by matching their unchanged label text. A label that
			// matches none of these strings gets no new tag, and a reused view keeps its previous
			// one.
			if (isScrap) {
				if (getItem(position).equals(getContext().getString(R.string.spinner_all))) {
					textView.setTag(RequestGetScrapType.all);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_power))) {
					textView.setTag(RequestGetScrapType.powerreview);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_mini))) {
					textView.setTag(RequestGetScrapType.minireview);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_beauty_tip))) {
					textView.setTag(RequestGetScrapType.beautytip);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_photo))) {
					textView.setTag(RequestGetScrapType.beautyshot);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_question))) {
					textView.setTag(RequestGetScrapType.question);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_talk))) {
					textView.setTag(RequestGetScrapType.talk);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_brand_tip))) {
					textView.setTag(RequestGetScrapType.brandtip);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_product ))) {
					textView.setTag(RequestGetScrapType.product);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_plus_event))) {
					textView.setTag(RequestGetScrapType.plusevent);
				} else if (getItem(position).equals(getContext().getString(R.string.spinner_goods_comment))) {
					textView.setTag(RequestGetScrapType.goodscomment);
				}
			} else {
				// Article rows are tagged by position because their labels carry count suffixes.
				// This order has to match the order of entries in the article type string array.
				if (position == 0) { //전체
					textView.setTag(null);
				} else if (position == 1) { //파워 리뷰
					textView.setTag(FeedType.powerreview);
				} else if (position == 2) { // 미니 리뷰
					textView.setTag(FeedType.minireview);
				} else if (position == 3) { // 뷰티 팁
					textView.setTag(FeedType.beautytip);
				} else if (position == 4) { // 포토 (BEAUTYSHOT)
					textView.setTag(FeedType.beautyshot);
				} else if (position == 5) { // 질문글(QUESTION)
					textView.setTag(FeedType.question);
				} else if (position == 6) { // 답변글 (ANSWER)
					textView.setTag(FeedType.answer);
				} else if (position == 7) { // 톡(TALK)
					textView.setTag(FeedType.talk);
				} else if (position == 8) { // 브랜드 팁 (BRANDTIP)
					textView.setTag(FeedType.brandtip);
				}
			}

			return textView;
		}


	}
}
