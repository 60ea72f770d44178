/*
 * Shows the user's notifications in a paged, pull-to-refresh list and opens the linked content on
 * tap. onCreateView builds the list, adapter and refresh callback, hands them to the base class
 * through initPullViewLatest, and starts a REFRESH load. The callback fetches pages of ten through
 * NotifyManager using the base class's cursor. When a fetch finishes, it hides the progress bar
 * and shows an empty or network-error message if the list is still empty. Rows are
 * AlertDetailItemView instances that receive this fragment as their image loader. Tapping an
 * unread item marks it read in the background while FakeActivity opens with the notify.
 */
package com.ui.monyapp.sns.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.gcm.FakeActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetNotifies;
import me.velmevex.library.entity.sns.Notify;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.NotifyManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class AlertDetailListFragment extends BaseListFragment<Notify, ListView> {

	/**
	 * 로그 태그
	 */
	private static final String TAG = "ContentAlertFragment";
	
	/** 커머스 모드 유무 전달용 인자 */
	public static final String BOOLEAN_IS_COMMERCE_MODE = "BOOLEAN_IS_COMMERCE_MODE";
	
	/**
	 * 리스트를 갱신 할 때 사용할 콜백 클래스
	 */
	private UpdatePullToRefreshView mUpdatePullToRefreshView = null;
	
	/**
	 * Shared by the list, the base class's paging, the callback's empty check and the click
	 * listener; onDestroy clears and nulls it.
	 */
	private AvailableListAdapter mAvailableAdapter = null;
	
	/**
	 * 새로고침을 위한 레이아웃
	 */
	private SwipeRefreshLayout swipeLayout = null;

	/**
	 * 리스트뷰
	 */
	private ListView mListView = null;
	
	/**
	 * 커머스 모드 여부
	 */
	private boolean isCommerceMode = false;

	private View emptyViewLayout = null;
	private TextView emptyViewTextView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			Bundle args = getArguments();
			if (args != null) {
				// Defaults to false when no arguments or no such key were supplied.
				isCommerceMode = args.getBoolean(BOOLEAN_IS_COMMERCE_MODE, false);
			}
			
			// The base class receives the inflated layout and returns the root used for every
			// lookup below.
			ViewGroup cv = (ViewGroup) super.onCreateView(inflater, (ViewGroup) inflater.inflate(
											R.layout.alert_detail_list_fragment_layout, container, false), savedInstanceState);

			// 스와이프 레이아웃 설정
			swipeLayout = (SwipeRefreshLayout) cv.findViewById(R.id.swipe_layout);
			// 당겨서 새로고침 할 때 회전하는 색깔 설정
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
			
			// 알람 목록을 보여줄 리스트 뷰
			mListView = (ListView) cv.findViewById(android.R.id.content);
			mAvailableAdapter = new AvailableListAdapter(this);
			mListView.setAdapter(mAvailableAdapter);
			mListView.setOnItemClickListener(onItemClickListener);
			mListView.setHorizontalScrollBarEnabled(false);
			mListView.setVerticalScrollBarEnabled(false);
			
			// Built after the argument is read, so the callback gets the mode the caller passed
			// in.
			mUpdatePullToRefreshView = new UpdatePullToRefreshView(this, isCommerceMode);
			
			emptyViewLayout = cv.findViewById(R.id.empty_view_layout);
			emptyViewTextView = (TextView) cv.findViewById(R.id.empty_view_text_view);
			
			// 스와이프 레이아웃 및 끝단으로 갔을때 fetch 작업을 하겠금 설정
			initPullViewLatest(mAvailableAdapter, swipeLayout, mListView, null, mUpdatePullToRefreshView, true, true, false);
			
			// 목록을 갱신한다.
			togglePrgressBar(true);
			update(LoadListObjectType.REFRESH);
			
			return cv;
		} catch (Exception e) {
			DLog.e(TAG, "on create view error !!", e);
		}
		// Reached only when setup threw, so the fragment then has no view.
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAvailableAdapter != null) {
			mAvailableAdapter.clear();
			mAvailableAdapter = null;
		}
		
	}

	/**
	 * 업데이트 작업시 사용될 콜백 클래스
	 */
	private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<Notify> {

		/**
		 * Weak so a running fetch never keeps a destroyed fragment alive.
		 */
		private WeakReference<AlertDetailListFragment> mContext = null;
		private boolean isCommerceMode = false;
		/**
		 * Reset at the start of every fetch and set only by NetworkErrorException; onAfterShouldDo
		 * reads it to choose the empty-view message.
		 */
		private boolean isNetworkError = false;
		
		public UpdatePullToRefreshView(AlertDetailListFragment context, boolean isCsMode) {
			mContext = new WeakReference<AlertDetailListFragment>(context);
			isCommerceMode = isCsMode;
		}
		
		@Override
		public GetResult<Notify> onWhatShouldDo(String cursor,
				boolean isNewUpdate) {
			try {
				isNetworkError = false;
				Map<RequestGetNotifies, Object> requestParams = new HashMap<RequestGetNotifies, Object>();
				// Ten items per page; an empty cursor requests the first page.
				requestParams.put(RequestGetNotifies.limit, 10);
				if (!TextUtils.isEmpty(cursor)) {
					requestParams.put(RequestGetNotifies.cursor, cursor);
				}
				
				Token token = BasicDataManager.getInstance().getToken();
				GetResult<Notify> results = NotifyManager.getInstance()
						.getNotifies(token, requestParams);
				
				if (results == null) {
					DLog.d(TAG, "result is empty!!");
				}
				
				return results;
				
			} catch (NetworkErrorException e) {
				DLog.w(TAG, "get notifies NetworkErrorException error", e);
				isNetworkError = true;
			} catch (ValidateTokenException e) {
				DLog.e(TAG, "get notifies ValidateTokenException error", e);
			} catch (UnauthorizedException e) {
				DLog.e(TAG, "get notifies UnauthorizedException error", e);
			} catch (Exception e) {
				DLog.e(TAG, "get notifies error", e);
			}
			// Every caught exception ends here with a null result; only the network case is
			// remembered.
			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try {
				if (mContext.get() != null) {
					mContext.get().togglePrgressBar(false);
				}
				
				// The empty view is shown only when nothing is loaded after a fetch, and hidden
				// again once any item exists.
				if (mContext.get().mAvailableAdapter != null && mContext.get().mAvailableAdapter.getCount() <= 0) {
					
					if (mContext.get().emptyViewLayout != null) {
						mContext.get().emptyViewLayout.setVisibility(View.VISIBLE);
					}
					if (isNetworkError) {
						if (mContext.get().emptyViewTextView != null) {
							mContext.get().emptyViewTextView.setText(R.string.network_error_exception_message);
						}
					} else {
						if (mContext.get().emptyViewTextView != null) {
							mContext.get().emptyViewTextView.setText(R.string.empty_alert_list_msg);
						}
					}
				} else {
					if (mContext.get().emptyViewLayout != null) {
						mContext.get().emptyViewLayout.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "on after should do error", e);
			}
		}
	}
	
	//===========================================================================================
	
	/**
	 * 알림 리스트뷰에서 사용될 어댑터 클래스
	 */
	private static class AvailableListAdapter extends ArrayAdapter<Notify> {

		private final static String TAG = "AvailableListAdapter";
		
		private WeakReference<AlertDetailListFragment> mContext = null;
		
		public AvailableListAdapter(AlertDetailListFragment c) {
			// Uses the application context and a -1 resource id, because getView builds its own
			// rows and never uses ArrayAdapter's inflation.
			super(MonyApplication.getThis(), -1);
			mContext = new WeakReference<AlertDetailListFragment>(c);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				Notify data = getItem(position);
				
				// Only AlertDetailItemView rows are reused; any other convertView is replaced, and
				// the new row gets this fragment as its IRecycleUtils.
				if (!(convertView instanceof AlertDetailItemView)) {
					AlertDetailItemView item = new AlertDetailItemView(getContext());
					item.setRecycledImageUtils(mContext.get());
					convertView = item;
				}
				
				if (convertView instanceof IItemView<?>) {
					@SuppressWarnings("unchecked")
					IItemView<Notify> iitem = (IItemView<Notify>) convertView;
					iitem.updateData(data);
				}
				return convertView;
				
			} catch (Exception e) {
				DLog.e(TAG, "show alert all list fragment get view error", e);
			}
			// Fallback returned when binding throws, so the list still gets a view.
			return StaticUtils.getEmptyGoneView(getContext());
		}
	}
	
	/**
	 * 리스트 아이템을 클릭하였을때 수행될 동작을 정의 객체
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
			final Notify notify = mAvailableAdapter.getItem(position);
			// Items without both a connected type and a UUID ignore taps.
			if (notify.getConnectedType() != null && notify.getConnectedUUID() != null) {
				
				boolean isOpened = notify.getIsOpened() != null && notify.getIsOpened();
				if (!isOpened) {
					// The read call runs off the main thread and identifies the notify by its
					// creation time as a string.
					new AsyncTask<Void, Void, Boolean>() {

						@Override
						protected Boolean doInBackground(Void... params) {
							try {
								Token token = BasicDataManager.getInstance().getToken();
								return NotifyManager.getInstance().readNotify(token, notify.getCreatedAt()
										.toString());
							} catch (NetworkErrorException e) {
								DLog.w(TAG, "read notify network error", e);
							} catch (ValidateTokenException e) {
								DLog.e(TAG, " mListView.onItemClick()", e);
							} catch (NotFoundException e) {
								DLog.e(TAG, " mListView.onItemClick()", e);
							} catch (UnauthorizedException e) {
								DLog.e(TAG, " mListView.onItemClick()", e);
							} catch (Exception e) {
								DLog.e(TAG, " mListView.onItemClick()", e);
							}
							// Any failure reports false, so the row stays unread.
							return false;
						}
						
						@Override
						protected void onPostExecute(Boolean result) {
							try {
								if (result != null && result) {
									// Marking the item locally and refreshing hides its new label
									// without reloading, and the event is logged under the
									// connected type's name.
									notify.setIsOpened(true);
									mAvailableAdapter.notifyDataSetChanged();
									
									// 알림 읽기 성공 GA
									UserLog.logEventIncreaseValueForGA("Alert", "Click",
											notify.getConnectedType().name(), false);
								}
							} catch (Exception e) {
								DLog.e(TAG, " onPosetExecute", e);
							}
						};
					}.execute();
				}
				// The screen opens whether the item was already read and before the background
				// read finishes, with the whole notify passed under its class's simple name.
				Intent intent = new Intent(getActivity(), FakeActivity.class);
				intent.putExtra("isMyPage", true);
				intent.putExtra(Notify.class.getSimpleName(), notify);
				startActivityForResult(intent, 1);
			}
		}
	};
}
