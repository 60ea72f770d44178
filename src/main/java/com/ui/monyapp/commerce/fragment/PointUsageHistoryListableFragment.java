/*
 * Shows a paged list of point history entries, either spending or reward entries depending on the
 * mode string passed in the arguments. onCreateView reads the mode into isPointUseHistoryMode. The
 * first load then starts either in onCreateView, when the tab was marked as the first one, or
 * later in onTabSelected, and isFirstLoaded lets only one of those paths call update().
 * requestData asks PointManager for up to 10 entries of the chosen PointType after the given
 * cursor. getSeparatedDataList turns each page into list rows: an empty message on an empty first
 * page, otherwise a header on the first page followed by one detail row per entry.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.PointUsageDetailData;
import com.ui.monyapp.commerce.data.PointUsageItemHeaderData;
import com.ui.monyapp.commerce.view.PointUsageDetailView;
import com.ui.monyapp.commerce.view.PointUsageItemHeaderView;
import com.ui.monyapp.main.fragment.ISubTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.point.request.type.RequestReadPointUsages;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.point.PointType;
import me.velmevex.library.entity.commerce.point.PointUsage;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PointManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.data.DefaultTextEmptyData;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class PointUsageHistoryListableFragment extends DataScrollFragment<PointUsage> implements ISubTab {

	private static String TAG = "PointUseHistoryListableFragment";

	/**
	 * Argument key whose value should be one of the two DATA_ constants below; a missing or other
	 * value leaves the default use-history mode in place.
	 */
	public static final String KEY_POINT_USAGE_MODE = "KEY_POINT_USAGE_MODE";
	public static final String DATA_POINT_USE_HISTORY = "DATA_POINT_USE_HISTORY";
	public static final String DATA_POINT_RESERVE_HISTORY = "DATA_POINT_RESERVE_HISTORY";

	/**
	 * true requests PointType.use entries and false PointType.reward; the same flag picks the
	 * header type, so the header always matches the requested entries.
	 */
	private boolean isPointUseHistoryMode = true;
	/**
	 * Only read in onCreateView, so setFirstLoadTab must be called before the view is created for
	 * the list to load without waiting for onTabSelected.
	 */
	private boolean isFirstLoadTab = false;
	/**
	 * Shared by onCreateView and onTabSelected so that whichever reaches it first calls update()
	 * and the other skips the load.
	 */
	private boolean isFirstLoaded = false;

	private OnScrollActionListener scrollActionListener = null;

	@Override
	public void onTabSelected() {
		if (isFirstLoaded == false) {
			isFirstLoaded = true;
			update();
		}
	}

	@Override
	public void setFirstLoadTab() {
		isFirstLoadTab = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			View view = super.onCreateView(inflater, container, savedInstanceState);
			if (view == null) {
				return null;
			}

			// Nested scrolling on a view exists only from API 21, so older devices skip this call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getListView().setNestedScrollingEnabled(true);
			}

			// The mode is read before update() below so that the first request already uses the
			// right PointType.
			Bundle args = getArguments();
			if (args != null) {
				String useMode = args.getString(KEY_POINT_USAGE_MODE);
				if (useMode != null) {

					if (DATA_POINT_USE_HISTORY.equals(useMode)) {
						isPointUseHistoryMode = true;
					} else if (DATA_POINT_RESERVE_HISTORY.equals(useMode)) {
						isPointUseHistoryMode = false;
					}
				}
			}

			if (isFirstLoadTab) {
				isFirstLoaded = true;
				update();
			}

			return view;
 		} catch (Exception e) {
 			UserLog.e(TAG, "on create view error", e);
 		}
 		return null;
	}

	@Override
	protected void onUpdated(boolean result, boolean firstData) {
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.base_list_fragmentlayout;
	}
	
	@Override
	protected void setHeterogeneousUsingListViewItem() {
		addListViewItemClass(PointUsageDetailView.class);
		addListViewItemClass(PointUsageItemHeaderView.class);
		addListViewItemClass(DefaultTextEmptyView.class);
	}

	@Override
	protected GetResult<PointUsage> requestData(boolean firstTime, String cursor) {
		try {
			Token token = BasicDataManager.getInstance().getToken();

			Map<RequestReadPointUsages, Object> params = new HashMap<RequestReadPointUsages, Object>();
			// A null or empty cursor means the first page, so the cursor key is left out of the
			// request.
			if (TextUtils.isEmpty(cursor) == false) {
				params.put(RequestReadPointUsages.cursor, cursor);
			}
			// Page size sent as the limit, so each request asks for at most 10 entries.
			final int NUM_REQUEST = 10;
			params.put(RequestReadPointUsages.limit, NUM_REQUEST);
			
			if (isPointUseHistoryMode) {
				params.put(RequestReadPointUsages.pointType, PointType.use);				
			} else {
				params.put(RequestReadPointUsages.pointType, PointType.reward);				
			}

			// 결과 리스트를 가져옴
			GetResult<PointUsage> usage = PointManager.getInstance().listPointUsages(token, params);

			if (usage == null) {
				UserLog.d(TAG, "listPointUsages result is empty!!");
				return null;
			}
			return usage;
		} catch (NetworkErrorException e) {
			UserLog.e(TAG, "list point usages network error", e);
		} catch (ValidateTokenException e) {
			UserLog.e(TAG, "list point validate token error", e);
		} catch (NotFoundException e) {
			UserLog.e(TAG, "list point not found error", e);
		}
		// Network, token and not-found failures are logged and end as null, the same as an empty
		// manager result; other exception types are not caught here.
		return null;
	}

	@Override
	protected List<IBaseHomeData> getSeparatedDataList(boolean firstTime, List<PointUsage> dataList) {

		// 첫번째 데이터 로딩 케이스에서 데이터가 없는 경우 NoData화면을 표시함
		if (firstTime && (dataList == null || dataList.isEmpty())) {
			// On a first page with nothing returned, the list holds only this message row, with no
			// header.
			ArrayList<IBaseHomeData> homeDataList = new ArrayList<IBaseHomeData>();
			DefaultTextEmptyData data = new DefaultTextEmptyData();
			data.setMessage(getString(R.string.empty_point_usages));
			homeDataList.add(data);
			return homeDataList;
		}

		try {
			ArrayList<IBaseHomeData> homeDataList = new ArrayList<IBaseHomeData>();
			
			int listSize = dataList.size();

			// Only the first page gets a header, so later pages are appended straight after the
			// earlier rows.
			if (firstTime) {
				PointUsageItemHeaderData headerData;
				if (isPointUseHistoryMode) {
					headerData = new PointUsageItemHeaderData(PointType.use);					
				} else {
					headerData = new PointUsageItemHeaderData(PointType.reward);					
				}
				homeDataList.add(headerData);
			}
			
			for (int i = 0; i < listSize; i++) {

				PointUsage keyword = dataList.get(i);
				// Null entries get no row but still use up their index; if entry 0 of the first
				// page is null, no row is flagged as first.
				if (keyword == null) {
					continue;
				}
				
				PointUsageDetailData data = new PointUsageDetailData();
				// Flags the row directly under the header: with firstTime true and i = 0 the entry
				// gets isFirst, and every other row gets false.
				if (firstTime && i == 0) {
					data.setIsFirst(true);
				} else {
					data.setIsFirst(false);
				}
				
				data.setPointUsage(keyword);
				homeDataList.add(data);
			}
			
			return homeDataList;
		} catch (Exception e) {
			UserLog.e(TAG, "get separated data list error", e);
		}

		return null;
	}

	@Override
	public void onScrollPositionChanged(boolean isGoingDown) {
		try {
			if (scrollActionListener != null) {
				// 아래로 스크롤하면 false, 위로 스크롤하면 true를 알림
				if (isGoingDown) {
					scrollActionListener.onScrollAction(false);
				} else {
					scrollActionListener.onScrollAction(true);
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "on scroll position changed error", e);
		}
	}

	/**
	 * The listener can be replaced at any time; null stops scroll reporting, because
	 * onScrollPositionChanged checks for it.
	 */
	public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
		this.scrollActionListener = scrollActionListener;
	}
}
