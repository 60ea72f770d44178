/*
 * Abstract fragment that pages server data into a ListView and can pin a sticky header above it.
 * onCreateView inflates the layout, wires pull-to-refresh to update(), and lets the subclass
 * register row view classes before building the adapter. It then hands QueryController the refresh
 * function and the first-visible-item listener. Each load runs onBeforeShouldDo, which shows the
 * spinner and may clear the list, then onWhatShouldDo, which calls requestData with the cursor.
 * Finally onAfterShouldDo converts the page with getSeparatedDataList, appends the rows, records
 * sticky header positions and calls onUpdated. The showProgress and clearWithRefresh flags are set
 * by the update variants and read by that refresh function; header, empty-view and sticky setup
 * all need onCreateView to have run first.
 */
package me.velmevex.unpalibrary.datascroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.datascroll.util.QueryController;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * DataScrollFragment
 *
 * @description
 * - 서버에서 제공하는 DATA를 ListView로 이어서 Scroll 해야 하는 경우 사용한다.
 *
 * @features
 * - ListView를 기본으로 하되, 다양한 형태의 View를 Custom할 수 있다.
 * - ListView의 Header View를 추가할 수 있다.
 * - 스크롤 시 다음 데이터를 자동으로 Load 한다.
 *
 */
public abstract class DataScrollFragment<DATA> extends RecycledImageFragment implements View.OnTouchListener, IOpenTabInterface, QueryController.IScrollEventListener {

	private static final String TAG = "DataScrollFragment";

	/**
	 * Handed to DisplayItemListAdapter together with the registered row view classes when the
	 * adapter is built.
	 */
	private static final int MULTI_STICKY_HEADER_TYPE = -1;

	private DataMode mode = DataMode.INFINITY_SCROLL_MODE;
	private QueryController<DATA> queryController = new QueryController<DATA>();

	private ListView listView = null;
	/**
	 * Row view classes the subclass registers through addListViewItemClass; the adapter is built
	 * from this list, so registration must happen inside setHeterogeneousUsingListViewItem.
	 */
	private List<Class<? extends View>> displayItemViewList = new ArrayList<Class<? extends View>>();
	private DisplayItemListAdapter displayItemListAdapter = null;
	private SwipeRefreshLayout swipeLayout = null;

	// Sticky Layout
	private Class<? extends IStickyItemHeader> stickyItemDataClass = null;
	/**
	 * Maps an adapter position to the header item that starts there, kept in ascending key order;
	 * while it stays null, the scroll listener does no sticky work.
	 */
	private TreeMap<Integer, IStickyItemHeader> stickyItemDataMap = null;

	private View fixedHeaderViewLayout = null;
	/**
	 * Held weakly, so get() can return null; callers check for that before each notification.
	 */
	private WeakReference<StickyHeaderEventListener> stickyHeaderEventListener = null;

	private LinearLayout emptyViewLayout = null;
	private View pageLoadingViewLayout = null;

	// Update Type
	private boolean showProgress = true;
	/**
	 * When true, a refresh empties the list and shows the page loading view before the request
	 * runs. When false, the old rows stay visible until the new page arrives and replaces them.
	 */
	private boolean clearWithRefresh = false;

	public interface IStickyItemHeader {};

	private enum DataMode {
		INFINITY_SCROLL_MODE,
		ONE_COMPONENT_MODE,
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup headerView = null;
		try {
			int layoutResourceId = getLayoutResourceId();
			// A layout id of zero or below selects the library's default layout, which must
			// contain the swipe, list, empty and page loading ids looked up below.
			headerView = (ViewGroup) inflater.inflate((layoutResourceId > 0 ? layoutResourceId : R.layout.home_list_fragment_layout), container, false);

			swipeLayout = (SwipeRefreshLayout) headerView.findViewById(R.id.swipe_layout);
			listView = (ListView) headerView.findViewById(R.id.list_view);
			emptyViewLayout = (LinearLayout) headerView.findViewById(R.id.empty_view_layout);
			pageLoadingViewLayout = headerView.findViewById(R.id.page_loading_view_layout);

			if(swipeLayout != null) {
				swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
				swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						DataScrollFragment.this.update();
					}
				});
			}

			// Must run before the adapter is constructed on the next line, since the adapter
			// receives the view class list at that point.
			setHeterogeneousUsingListViewItem();

			displayItemListAdapter = new DisplayItemListAdapter(getActivity(), MULTI_STICKY_HEADER_TYPE, displayItemViewList);
			displayItemListAdapter.setRecycledImageUtils(this);
			listView.setAdapter(displayItemListAdapter);
			listView.setHorizontalScrollBarEnabled(false);
			listView.setVerticalScrollBarEnabled(false);

			// Set Controller
			queryController.setUpdateFunction(refreshFunction);
			queryController.setAutoLoadNextOnScroll(listView, firstItemChangeListener);
			queryController.setScrollEventListener(this);
		} catch (Exception e) {
			// On failure the partly set up view, or null if inflation failed, is still returned,
			// and later calls see null fields.
			DLog.e(TAG, "on create view error", e);
		}
		return headerView;
	}

	protected DisplayItemListAdapter getListAdapter() {
		return displayItemListAdapter;
	}

	/**
	 * A class already in the list is skipped and only logged, so each row view class appears once.
	 */
	protected void addListViewItemClass(Class<? extends View> c) {
		if(displayItemViewList == null) {
			displayItemViewList = new ArrayList<Class<? extends View>>();
		}

		if (!displayItemViewList.contains(c)) {
			displayItemViewList.add(c);
		} else {
			DLog.d(TAG, "class(" + c.getSimpleName() + ") is already contains.");
		}
	}

	protected ListView getListView() {
		return listView;
	}

	/**
	 * Leaves showProgress false, so onBeforeShouldDo skips the swipe spinner; the flag stays false
	 * until update() sets it back.
	 */
	protected void updateWithoutProgressbar() {
		showProgress = false;
		if(queryController != null)  {
			queryController.update(QueryController.LoadType.REFRESH);
		}
	}

	/**
	 * Does not touch showProgress, so whether the spinner shows depends on which update variant
	 * ran last.
	 */
	protected void updateWithClear() {
		clearWithRefresh = true;
		if(queryController != null)  {
			queryController.update(QueryController.LoadType.REFRESH);
		}
	}

	protected void update() {
		showProgress = true;
		if(queryController != null) {
			queryController.update(QueryController.LoadType.REFRESH);
		}
	}

	protected abstract int getLayoutResourceId();
	protected abstract void setHeterogeneousUsingListViewItem();
	/**
	 * Called with first true for a refresh; previousCursor comes from QueryController, and any
	 * exception is logged and turned into a null result.
	 */
	protected abstract GetResult<DATA> requestData(boolean first, String previousCursor);
	/**
	 * Converts one raw page into display rows; a null return adds nothing, though a refresh still
	 * clears the list first.
	 */
	protected abstract List<IBaseHomeData> getSeparatedDataList(boolean refresh, List<DATA> dataList);
	/**
	 * finish is true after a normal update and false when onAfterShouldDo caught an exception.
	 */
	protected abstract void onUpdated(boolean finish, boolean refresh);

	/**
	 * Only one header set is accepted: once any header exists this returns false. The adapter is
	 * detached first because ListView on older platform levels rejects addHeaderView while an
	 * adapter is set.
	 */
	public boolean addHeaderView(View headerView) {
		if(listView == null || headerView == null) {
			return false;
		}

		// 이미 HeaderView가 있으면 추가하지 않는다.
		if(listView.getHeaderViewsCount() > 0) {
			return false;
		}

		// HeaderView 추가 전에 어댑터 연결을 해제한다.
		listView.setAdapter(null);

		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		listView.addHeaderView(headerView);

		// 어댑터 다시 연결
		listView.setAdapter(displayItemListAdapter);

		return true;
	}

	/**
	 * Null entries are skipped, so an empty or all-null list still returns true without adding a
	 * header.
	 */
	public boolean addHeaderViewList(List<View> headerViews) {
		if(listView == null || headerViews == null) {
			return false;
		}

		// 이미 HeaderView가 있으면 추가하지 않는다.
		if(listView.getHeaderViewsCount() > 0) {
			return false;
		}

		listView.setAdapter(null);

		for(View headerView : headerViews) {
			if(headerView == null) {
				continue;
			}
			headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			listView.addHeaderView(headerView);
		}

		listView.setAdapter(displayItemListAdapter);

		return true;
	}

	/**
	 * Replaces whatever the empty layout held; its visibility is decided later by the refresh
	 * function.
	 */
	public void setEmptyView(View emptyView) {
		if(emptyView == null) {
			return;
		}

		try {
			if(emptyViewLayout != null) {
				emptyViewLayout.removeAllViews();
				emptyViewLayout.addView(emptyView);
			}
		} catch (Exception e) {
			DLog.e(TAG, "set empty view error", e);
		}
	}

	/**
	 * Fixed-section variant that seeds the map with one anonymous header at defaultSectionSize.
	 * With 3, first visible positions 0 to 2 keep the sticky layout hidden and 3 or more show it.
	 * Clearing stickyItemDataClass stops onAfterShouldDo from rebuilding the map.
	 */
	public boolean initStickyHeaderView(int defaultSectionSize
			, View stickyLayout, StickyHeaderEventListener stickyHeaderEventListener) {

		try {
			if(listView == null) {
				return false;
			}

			if(stickyItemDataMap != null) {
				stickyItemDataMap.clear();
			} else {
				stickyItemDataMap = new TreeMap<Integer, IStickyItemHeader>(comparator);
			}

			IStickyItemHeader defaultIstickyItem = new IStickyItemHeader() {};
			stickyItemDataMap.put(defaultSectionSize, defaultIstickyItem);
			stickyItemDataClass = null;

			this.fixedHeaderViewLayout = stickyLayout;
			if(stickyHeaderEventListener != null) {
				this.stickyHeaderEventListener = new WeakReference<StickyHeaderEventListener>(stickyHeaderEventListener);
			} else {
				this.stickyHeaderEventListener = null;
			}

			if(fixedHeaderViewLayout != null) {
				// 처음 setting할 때에는 숨겨둔다.
				fixedHeaderViewLayout.setVisibility(View.INVISIBLE);
			}

			return true;
		} catch (Exception e) {
			DLog.e(TAG, "set sticky header view error", e);
		}

		return false;
	}

	/**
	 * Class-based variant: the map starts empty and onAfterShouldDo fills it with each display row
	 * whose class equals stickyItemData exactly, so subclasses of it do not match.
	 */
	public boolean initStickyHeaderView(Class<? extends IStickyItemHeader> stickyItemData
			, View stickyLayout, StickyHeaderEventListener stickyHeaderEventListener) {
		
		try {
			if(listView == null) {
				return false;
			}
			
			if(stickyItemDataMap != null) {
				stickyItemDataMap.clear();
			} else {
				stickyItemDataMap = new TreeMap<Integer, IStickyItemHeader>(comparator);
			}

			stickyItemDataClass = stickyItemData;

			this.fixedHeaderViewLayout = stickyLayout;
			if(stickyHeaderEventListener != null) {
				this.stickyHeaderEventListener = new WeakReference<StickyHeaderEventListener>(stickyHeaderEventListener);
			} else {
				this.stickyHeaderEventListener = null;
			}

			if(fixedHeaderViewLayout != null) {
				// 처음 setting할 때에는 숨겨둔다.
				fixedHeaderViewLayout.setVisibility(View.INVISIBLE);
			}

			return true;
		} catch (Exception e) {
			DLog.e(TAG, "init sticky header view error", e);
		}

		return false;
	}

	/**
	 * A negative position is ignored; a position past the end is clamped so the item is appended,
	 * e.g. count 5 and position 9 inserts at 5.
	 */
	public void insertData(IBaseHomeData data, int position) {
		try {
			if(displayItemListAdapter == null || data == null) {
				return;
			}

			if(position < 0) {
				return;
			}

			int dataCount = displayItemListAdapter.getCount();
			if(dataCount < position) {
				position = dataCount;
			}

			displayItemListAdapter.insert(data, position);
			displayItemListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			DLog.e(TAG, "insert data error", e);
		}
	}
	/**
	 * Items go in consecutively from the clamped position, keeping list order, with one notify at
	 * the end.
	 */
	public void insertDataList(List<IBaseHomeData> dataList, int position) {
		try {
			if(displayItemListAdapter == null || dataList == null) {
				return;
			}

			if(position < 0) {
				return;
			}

			int dataCount = displayItemListAdapter.getCount();
			if(dataCount < position) {
				position = dataCount;
			}

			for(IBaseHomeData data : dataList) {
				displayItemListAdapter.insert(data, position);
				position++;
			}
			displayItemListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			DLog.e(TAG, "insert data error", e);
		}
	}

	public void removeData(IBaseHomeData data) {
		try {
			if(displayItemListAdapter == null || data == null) {
				return;
			}

			displayItemListAdapter.remove(data);
			displayItemListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			DLog.e(TAG, "remove data error", e);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public interface StickyHeaderEventListener {
		void onStickyHeaderItemChanged(IStickyItemHeader headerItem);
	}

	/***********************************************************************************************
	 * Controller 설정
	 **********************************************************************************************/
	private QueryController.IVisibleItemChangeListener firstItemChangeListener = new QueryController.IVisibleItemChangeListener() {
		@Override
		public void OnFirstVisibleItemChanged(int firstVisibleItemPosition) {
			try {
				// Sticky Layout를 쓰지 않는 경우 - 굳이 실행시킬 필요 없다.
				if(stickyItemDataMap == null) {
					return;
				}

				// 가장 적절한 StickyItem을 찾는다.
				IStickyItemHeader stickyItem = null;
				// Keys iterate in ascending order, so the loop keeps the last key not greater than
				// the first visible position. With keys {0, 10, 25} and position 12 it picks the
				// header at 10; with only key 3 and position 1 it picks none.
				Set<Integer> keySet = stickyItemDataMap.keySet();
				for(Integer position : keySet) {
					if(position > firstVisibleItemPosition) {
						break;
					}

					stickyItem = stickyItemDataMap.get(position);
				}

				// Sticky Item이 변경된 것이므로 업데이트를 해줘야 한다.
				if(ionBeforeItem != stickyItem) {
					if(stickyItem != null) {
						if(fixedHeaderViewLayout != null) {
							fixedHeaderViewLayout.setVisibility(View.VISIBLE);
							fixedHeaderViewLayout.bringToFront();
						}
					} else {
						if(fixedHeaderViewLayout != null) {
							fixedHeaderViewLayout.setVisibility(View.INVISIBLE);
						}
					}

					// sticky item이 바뀐 것을 알려줌.
					if(stickyHeaderEventListener != null && stickyHeaderEventListener.get() != null) {
						stickyHeaderEventListener.get().onStickyHeaderItemChanged(stickyItem);
					}
				}

				ionBeforeItem = stickyItem;
			} catch (Exception e) {
				DLog.e(TAG, "on first visible item changed error", e);
			}
		}

		// Header chosen on the previous call; starting at null means the first non-null header
		// triggers a notification.
		public IStickyItemHeader ionBeforeItem = null;
	};

	/**
	 * Keys are always autoboxed int positions, so the null branch that treats keys as equal is not
	 * reached by this class's own puts.
	 */
	private Comparator<? super Integer> comparator = new Comparator<Integer>() {
		public int compare(Integer key1, Integer key2) {
			if (key1 != null && key2 != null) {
				return key1.compareTo(key2);
			}
			return 0;
		}
	};

	/***********************************************************************************************
	 * UpdateFunction Update
	 **********************************************************************************************/
	private QueryController.IUpdateFunction<DATA> refreshFunction = new QueryController.IUpdateFunction<DATA>() {
		@Override
		public void onBeforeShouldDo(boolean refresh) {
			DLog.d(TAG, "on before should do!!");
			try {
				// SwipeLoadingLayout이 있는 경우 이걸 실행해주고, 아닌 경우는 별도의 Progress Loading이 있을 수 있으므로 놔둔다.
				if(swipeLayout != null && showProgress) {
					swipeLayout.post(new Runnable() {
						@Override
						public void run() {
							try {
								// 위에 progressbar 보여주기!!
								swipeLayout.setRefreshing(true);
								swipeLayout.setEnabled(false);
							} catch (Exception e) {
								DLog.w(TAG, "refresh error", e);
							}
						}
					});
				}

				// 맨 처음 첫번째 (새로 고침) 키, 삭제 Flag 체크되어 있어야 할 경우 - list Clear 처리.
				if(refresh) {
					if(clearWithRefresh) {
						if(pageLoadingViewLayout != null) {
							pageLoadingViewLayout.setVisibility(View.VISIBLE);
						}

						if(emptyViewLayout != null) {
							emptyViewLayout.setVisibility(View.GONE);
						}

						if(displayItemListAdapter != null) {
							displayItemListAdapter.clear();
							displayItemListAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "update error on before should do", e);
			}
		}
	
		@Override
		public GetResult<DATA> onWhatShouldDo(boolean refresh, String previousCursor) {
			DLog.d(TAG, "on what should do!! is first : " + refresh + ", previous cursor : " + previousCursor);
			try {
				return requestData(refresh, previousCursor);
			} catch (Exception e) {
				DLog.e(TAG, "on what should do error", e);
			}
			return null;
		}
	
		@Override
		public void onAfterShouldDo(boolean refresh, List<DATA> dataList) {
			DLog.d(TAG, "on after should do!! dataList size : " + (dataList != null ? dataList.size() : "empty"));
			try {
				if(pageLoadingViewLayout != null) {
					pageLoadingViewLayout.setVisibility(View.GONE);
				}

				// refresh(첫 페이지 조회) 요청인 경우, dataList 가 null / 0 일 경우 => emptyview 노출.
				if(refresh && (dataList == null || dataList.isEmpty())) {
					if(emptyViewLayout != null) {
						emptyViewLayout.setVisibility(View.VISIBLE);
					}
				}
				else {
					if(emptyViewLayout != null) {
						emptyViewLayout.setVisibility(View.GONE);
					}
				}

				List<IBaseHomeData> displayList = getSeparatedDataList(refresh, dataList);
				// Without an early clear, the old rows are dropped here only after the new page is
				// in hand, so the list is never blank while loading.
				if(refresh && !clearWithRefresh) {
					displayItemListAdapter.clear();
				}

				// The class-based map is rebuilt on every refresh; the fixed-section map is left
				// alone, keeping its seeded key.
				if(refresh && stickyItemDataClass != null) {
					stickyItemDataMap.clear();
				}

				if(displayList != null) {
					displayItemListAdapter.addAll(displayList);
					displayItemListAdapter.notifyDataSetChanged();

					if(stickyItemDataClass != null) {
						try {
							for(IBaseHomeData data : displayList) {
								if(data != null) {
									if(data.getClass().equals(stickyItemDataClass)) {
										// Looked up after addAll, so the key is the row's final
										// index in the adapter, which is what the scroll listener
										// compares against.
										int sectionPosition = displayItemListAdapter.getPosition(data);
										stickyItemDataMap.put(sectionPosition, (IStickyItemHeader) data);
									}
								}
							}
						} catch (Exception e) {
							DLog.e(TAG, "sticky item set error", e);
						}
					}


				}

				if(swipeLayout  != null) {
					// The spinner is hidden and swipe re-enabled 500 ms later, whether or not the
					// page had any rows.
					swipeLayout.postDelayed(new Runnable() {
						@Override public void run() {
							try {
								swipeLayout.setEnabled(true);
								swipeLayout.setRefreshing(false);
							} catch (Exception e) {
								DLog.w(TAG, "set refreshing error", e);
							}
						}
					}, 500);
				}

				onUpdated(true, refresh);
			} catch (IllegalStateException e) {
				// An IllegalStateException is treated as the activity having closed; the subclass
				// still hears about it through onUpdated with finish false.
				DLog.w(TAG, "activity already closed..", e);
				onUpdated(false, refresh);
			} catch (Exception e) {
				DLog.e(TAG, "update error onAfterShouldDo", e);
				onUpdated(false, refresh);
			}
		}
	};

	/***********************************************************************************************
	 * IOpenTabInterface
	 **********************************************************************************************/
	@Override
	public void openTab() {
		if(displayItemListAdapter != null) {
			int itemCount = displayItemListAdapter.getCount();
			for(int index = 0; index < itemCount; index++) {
				IBaseHomeData data = displayItemListAdapter.getItem(index);
				if(data != null && data instanceof IOpenTabInterface) {
					IOpenTabInterface iotInterface = (IOpenTabInterface) data;
					iotInterface.openTab();
				}
			}
		}
	}

	@Override
	public void closeTab() {
		if(displayItemListAdapter != null) {
			int itemCount = displayItemListAdapter.getCount();
			for(int index = 0; index < itemCount; index++) {
				IBaseHomeData data = displayItemListAdapter.getItem(index);
				if(data != null && data instanceof IOpenTabInterface) {
					IOpenTabInterface iotInterface = (IOpenTabInterface) data;
					iotInterface.closeTab();
				}
			}
		}
	}

}
