/*
 * Shows a paged list of dis-review feeds with a notice header and a filter header above the rows,
 * and turns each loaded feed into list rows. onCreateView needs the parcelable
 * UnpaLabPreferenceData from the arguments, then builds the default category, adds the headers and
 * the empty view, and starts loading with update(). requestData fetches one page of feeds, and
 * getSeparatedDataList maps that page to row data; both override the base fragment. isNetworkError
 * is set by requestData and read by getSeparatedDataList, so the empty-list message reflects the
 * latest request. refresh takes a new category from the filter header and reloads, and addListItem
 * and removeListItem edit single rows in place.
 */
package com.ui.monyapp.unpalab.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.QuestionFilterView;
import com.ui.monyapp.unpalab.data.DisReviewListItemData;
import com.ui.monyapp.unpalab.data.FeedBlindNonPaddingData;
import com.ui.monyapp.unpalab.data.SectionDividerVeryNormalData;
import com.ui.monyapp.unpalab.data.UnpaLabPreferenceData;
import com.ui.monyapp.unpalab.view.DisReviewListItemView;
import com.ui.monyapp.unpalab.view.FeedBlindNonPaddingView;
import com.ui.monyapp.unpalab.view.SectionDividerVeryNormalView;
import com.ui.monyapp.unpalab.view.UnpaLabNoticeView;
import com.ui.monyapp.writer.iface.IArticleListItemModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.FilterType;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.implement.UserLog;

public class DisReviewListFragment extends DataScrollFragment<Feed>
		implements IRefreshListener, IArticleListItemModifier<Feed> {

	private static final String TAG = "DisReviewListFragment";

	/**
	 * Argument key for the UnpaLabPreferenceData; if it is absent, onCreateView closes the
	 * activity.
	 */
	public static final String KEY_PARCELABLE_UNPA_LAB_DATA = "KEY_PARCELABLE_UNPA_LAB_DATA";

	/**
	 * Preference key for the first entry; checkAutoShowNotice uses it so the notice opens by
	 * itself only once.
	 */
	private static final String TAG_FIRST_EXPERIENCE_UNPA_LAB_1_ENTER = "TAG_FIRST_EXPERIENCE_UNPA_LAB_1_ENTER";

	private UnpaLabPreferenceData unpaLabData = null;

	/**
	 * Holds the first flag of the latest requestData call.
	 */
	private boolean isFirst = false;

	private CategoryDefaultArticle category = null;

	private QuestionFilterView filterView = null;

	private DefaultTextEmptyView emptyView = null;

	/**
	 * True only when the latest request failed with NetworkErrorException; it selects the message
	 * shown for an empty list.
	 */
	private boolean isNetworkError = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			if (getArguments() != null) {
				if (getArguments().containsKey(KEY_PARCELABLE_UNPA_LAB_DATA)) {
					unpaLabData = getArguments().getParcelable(KEY_PARCELABLE_UNPA_LAB_DATA);
				}
			}

			// Without data there is nothing to show, so the host activity is finished and no view
			// is returned.
			if (unpaLabData == null) {
				getActivity().finish();
				return null;
			}

			View view = super.onCreateView(inflater, container, savedInstanceState);
			// The category must exist before setUnpaLabDataHeaderView runs, because the filter
			// header is bound to it.
			category = new CategoryDefaultArticle();
			category.init(CategoryDefaultArticle.CategoryDefaultType.defaultCategory, FeedType.disreview, getContext());
			// Each page asks for 10 feeds, ordered by creation time.
			category.setLimit(10);
			category.setSortType(RequestArticleOrder.createdAt);

			setUnpaLabDataHeaderView();

			emptyView = new DefaultTextEmptyView(getContext());
			emptyView.setMessageText(R.string.dis_review_empty_list);
			setEmptyView(emptyView);
			// The first load starts only after the category, headers and empty view are in place.
			update();
			return view;
		} catch (Exception e) {
			UserLog.e(TAG, "on create view error", e);
			return null;
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return 0;
	}

	@Override
	protected void onUpdated(boolean isSuccess, boolean isFinish) {

	}

	/**
	 * Adds the notice view only when the data carries a notice, then always adds the filter view.
	 * The filter gets this fragment as its refresh setter, so a filter change comes back through
	 * refresh.
	 */
	private void setUnpaLabDataHeaderView() {
		try {
			List<View> headerViewList = new ArrayList<>();

			if (unpaLabData.getNotice() != null) {
				UnpaLabNoticeView noticeView = new UnpaLabNoticeView(getContext());
				noticeView.setRecycledImageUtils(this);
				noticeView.updateData(unpaLabData);
				headerViewList.add(noticeView);
			}

			filterView = new QuestionFilterView(getContext());
			filterView.setBackgroundColor(getResources().getColor(R.color.white));
			filterView.updateData(category);
			filterView.setRefreshSetter(this);
			headerViewList.add(filterView);
			addHeaderViewList(headerViewList);

		} catch (Exception e) {
			UserLog.e(TAG, "set header view error", e);
		}
	}

	@Override
	protected GetResult<Feed> requestData(boolean first, String cursor) {
		try {
			// Reset on every request so that an earlier network failure does not change the
			// message for a later empty result.
			isNetworkError = false;
			isFirst = first;

			Token token = BasicDataManager.getInstance().getToken();
			Map<RequestGetArticles, Object> map = category.getMap();

			// filterType is always overwritten with "allage,allskintype,allskintone", whatever the
			// category map held for it.
			String filter = FilterType.allage.name() + ","
					+ FilterType.allskintype.name() + ","
					+ FilterType.allskintone.name();

			map.put(RequestGetArticles.filterType, filter);

			// The cursor is sent only for follow-up pages and only when it is non-empty, so a
			// first request always starts from the top.
			if (!first && !TextUtils.isEmpty(cursor)) {
				map.put(RequestGetArticles.cursor, cursor);
			}

			GetResult<Feed> result = FeedManager.getInstance().getFeeds(token, map);

			if (result == null) {
				UserLog.d(TAG, "get result is null");
				return null;
			}

			return result;
		} catch (ValidateTokenException e) {
			UserLog.w(TAG, "get feeds ValidateTokenException error", e);
		} catch (BadRequestException e) {
			UserLog.w(TAG, "get feeds BadRequestException error", e);
		} catch (NetworkErrorException e) {
			UserLog.w(TAG, "get feeds NetworkErrorException error", e);
			isNetworkError = true;
		} catch (Exception e) {
			UserLog.e(TAG, "get feeds error", e);
		}

		return null;
	}

	@Override
	protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<Feed> list) {
		try {
			// The one-time notice check runs only when the first page is being built.
			if (isFirst) {
				checkAutoShowNotice();
			}

			boolean isBlind = false;
			ArrayList<IBaseHomeData> dataList = new ArrayList<>();

			// A null or empty page gives an empty list. The empty view shows the network error
			// text if the last request hit a network failure, and the empty-list text otherwise.
			if (list == null || list.isEmpty()) {

				if (isNetworkError) {
					emptyView.setMessageText(R.string.network_error_exception_message);
				} else {
					emptyView.setMessageText(R.string.dis_review_empty_list);
				}

				return dataList;
			}

			for (Feed feed : list) {
				if (feed == null) {
					continue;
				}

				// A null isBlind counts as not blind.
				isBlind = feed.getIsBlind() != null ? feed.getIsBlind().booleanValue() : false;

				// A blinded feed shows a placeholder row instead of its content. For example, the
				// feeds [blind, DisReview, other Feed type] become [blind row, divider, review
				// row, divider]; any feed that is neither blind nor a DisReview adds no row.
				if (isBlind) {
					FeedBlindNonPaddingData feedBlindNonPaddingData = new FeedBlindNonPaddingData();
					dataList.add(feedBlindNonPaddingData);

					SectionDividerVeryNormalData sectionDividerVeryNormalData
							= new SectionDividerVeryNormalData(R.color.transparent);
					dataList.add(sectionDividerVeryNormalData);

					continue;
				}

				if (feed instanceof DisReview) {
					DisReviewListItemData disReviewListItemData = new DisReviewListItemData();
					disReviewListItemData.setDisReviewData((DisReview) feed);
					dataList.add(disReviewListItemData);

					SectionDividerVeryNormalData sectionDividerVeryNormalData
							= new SectionDividerVeryNormalData(R.color.transparent);
					dataList.add(sectionDividerVeryNormalData);
				}
			}

			return dataList;
		} catch (Exception e) {
			UserLog.e(TAG, "get separated data list error", e);
		}

		// Reached only after an exception; the result is null rather than an empty list.
		return null;
	}

	@Override
	public void setRefreshFinishListener(IRefreshFinishListener refreshFinishListener) {

	}

	/**
	 * The first-experience flag is saved before the null check, so the automatic notice is tried
	 * at most once, even if the data is missing at that point.
	 */
	private void checkAutoShowNotice() {
		try {
			if (QoopicPreferences.isFirstExperience(getContext(), TAG_FIRST_EXPERIENCE_UNPA_LAB_1_ENTER)) {
				QoopicPreferences.saveFirstExperienceData(getContext(), TAG_FIRST_EXPERIENCE_UNPA_LAB_1_ENTER);

				if (unpaLabData == null) {
					return;
				}

				CommandOpenMoreNoticeActivity commandOpenMoreNoticeActivity
						= new CommandOpenMoreNoticeActivity(getContext(), NoticeType.notice);
				commandOpenMoreNoticeActivity.setNotice(unpaLabData.getNotice());
				commandOpenMoreNoticeActivity.execute();
			}
		} catch (Exception e) {
			UserLog.e(TAG, "check auto show notice error", e);
		}
	}

	@Override
	protected void setHeterogeneousUsingListViewItem() {
		// Registers the three row views that match the data types produced by getSeparatedDataList
		// and addListItem.
		addListViewItemClass(DisReviewListItemView.class);
		addListViewItemClass(SectionDividerVeryNormalView.class);
		addListViewItemClass(FeedBlindNonPaddingView.class);
	}

	@Override
	public void onScrollPositionChanged(boolean scrollingDown) {
		try {
			// The direction is inverted, so scrolling up calls onScrollAction(true) and scrolling
			// down calls onScrollAction(false).
			if (getActivity() instanceof OnScrollActionListener) {
				((OnScrollActionListener) getActivity()).onScrollAction(!scrollingDown);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "on scroll position changed error", e);
		}
	}

	@Override
	public void refresh(CategoryDefaultArticle category, boolean initPopupMenu) {
		try {
			// The new category replaces the one used by requestData; the filter view is rebound so
			// it shows the same state before reloading.
			this.category = category;

			if (filterView != null) {
				filterView.updateData(category);
			}

			update();
		} catch (Exception e) {
			UserLog.e(TAG, "refresh error", e);
		}
	}

	@Override
	public void addListItem(Feed feed) {
		if (feed == null) {
			return;
		}

		try {
			if (feed instanceof DisReview) {
				DisReviewListItemData disReviewListItemData = new DisReviewListItemData();
				disReviewListItemData.setDisReviewData((DisReview) feed);
				insertData(disReviewListItemData, 0);

				SectionDividerVeryNormalData sectionDividerVeryNormalData
						= new SectionDividerVeryNormalData(R.color.transparent);
				insertData(sectionDividerVeryNormalData, 1);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "add list item error", e);
		}
	}

	@Override
	public void removeListItem(Feed feed) {
		if (feed == null) {
			return;
		}

		try {
			if (feed instanceof DisReview) {
				DisReviewListItemData disReviewListItemData = new DisReviewListItemData();
				disReviewListItemData.setDisReviewData((DisReview) feed);
				removeData(disReviewListItemData);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "remove list item error", e);
		}
	}
}
