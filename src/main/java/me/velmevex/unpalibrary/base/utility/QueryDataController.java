package me.velmevex.unpalibrary.base.utility;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.OnScrollActionListener;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.base.iface.IQueryDataController;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * ListView 사용 시 새로고침, 아래로 스크롤 New 리스트 추가 기능 제어 클래스
 */
public class QueryDataController<DATA, VIEW extends View> implements AbsListView.OnScrollListener, IQueryDataController<DATA, VIEW> {

	/** 디버깅을 위한 Log Tag */
	private static final String TAG = QueryDataController.class.getSimpleName();

	private OnScrollActionListener onScrollActionListener;
	
	public void setOnScrollActionListener(OnScrollActionListener mListener){
		this.onScrollActionListener = mListener;
	}

	/** 이전 리스트 업데이트의 카테고리 */// 새로고침, 계속보기
	private WeakReference<LoadListObjectType> previousType = new WeakReference<LoadListObjectType>(LoadListObjectType.NONE);

	/** 리스트 뷰의 어댑터 지정 */
	private WeakReference<ArrayAdapter<DATA>> mListAdapter = null;

	/** 리스트 실제 레이아웃 */
	private WeakReference<SwipeRefreshLayout> mSwipeRefreshLayout = null;
	/** 리스트 스크롤 레이아웃 */
	private WeakReference<AbsListView> mScrollableView = null;
	/** 더 이상 불러 올 데이터가 없는 경우 flag */
	private boolean isEndList = false;

	/** 갱신함수가 동기로 동작할지(비동기를 위해 멀티 스레드 동작 유무) */
	private boolean mIsUpdatedFunctionSync = false;

	/** 갱신함수가 리프래쉬인지(스와이프에 대한 플래그) */
	private boolean mIsRefresh = false;

	/** 프로세스 진행 중 프로세스 뷰 */
	private WeakReference<View> mProgressView = null;

	/** 갱신함수 */
	private IUpdatePullToRefresh<DATA> mUpdateFunction = null;

	/*
	 * 서버에서 한번에 쿼리를 모두 가져오는 경우 True, 그렇지 않은 경우 False
	 */
	private boolean mIsOnlyGetOnce = false;

	/** 이전 커서값 */
	private String previousCursor = null;

	/**
	 * Holds the list view state saved in onStop for onStart to restore.
	 */
	private Parcelable state = null;

	private boolean isProgress = false;
	private boolean isFirst = false;

	private boolean mAutoRefresh = true;

	private boolean isRandomLoadNext = false;

	@Override
	public void setAutoRefresh(boolean is) {
		mAutoRefresh = is;
	}

	private boolean isScrollEnabled = true;

	private boolean isControllerStop = false;
	private boolean mRefreshEnable = true;

	@Override
	public void setRefreshEnable(boolean refresh){
		mRefreshEnable = refresh;
	}


	/**
	 * update does nothing until an init method has set the adapter, the list view and the update
	 * function.
	 */
	private boolean isAvailableUpdate() {
		return (mListAdapter != null && mScrollableView != null && mUpdateFunction != null);
	}

	@Override
	public boolean addedDataLast(DATA data) {
		if (mListAdapter == null) {
			return false;
		}
		ArrayAdapter<DATA> mAdapter = mListAdapter.get();
		if (mAdapter == null) {
			return false;
		}
		
		mAdapter.add(data);
		
		return true;
	}
	
	@Override
	public boolean addedData(DATA data) {
		if (mListAdapter == null) {
			return false;
		}
		ArrayAdapter<DATA> mAdapter = mListAdapter.get();
		if (mAdapter == null) {
			return false;
		}
		
		mAdapter.insert(data, 0);
		previousType = new WeakReference<LoadListObjectType>(LoadListObjectType.REFRESH);

		return true;
	}

	@Override
	public boolean removedData(DATA data) {
		if (mListAdapter == null) {
			return false;
		}
		ArrayAdapter<DATA> mAdapter = mListAdapter.get();
		if (mAdapter == null) {
			return false;
		}
		
		mAdapter.remove(data);

		return true;
	}

	@Override
	public boolean setData(int position, DATA data) {
		if (mListAdapter == null) {
			return false;
		}
		ArrayAdapter<DATA> mAdapter = mListAdapter.get();
		if (mAdapter == null) {
			return false;
		}
		
		// Only positions 0 to getCount()-1 are accepted; an empty adapter returns false. The item
		// is inserted, shifting later items down.
		if (position >= 0 && position < mAdapter.getCount()) {
			mAdapter.insert(data, position);
			return true;
		}

		return false;
	}

	@Override
	public DATA getItem(int position) {
		if (mListAdapter == null) {
			return null;
		}
		ArrayAdapter<DATA> mAdapter = mListAdapter.get();
		if (mAdapter == null) {
			return null;
		}
		
		// This uses the same 0 to getCount()-1 range as setData; any other position returns null.
		if (position >= 0 && position < mAdapter.getCount()) {
			return mAdapter.getItem(position);
		}

		return null;
	}

	@Override
	public int getCount() {
		if (mListAdapter == null) {
			return 0;
		}

		ArrayAdapter<DATA> mAdapter = mListAdapter.get();
		if (mAdapter == null) {
			return 0;
		}
		
		return mAdapter.getCount();
	}

	/**
	 * ListView 사용 시 새로고침, 아래로 스크롤 New 리스트 추가 기능을 제어할 클래스 생성
	 * 
	 * @param adapter
	 *            리스트뷰에 적용 할 데이터 어뎁터
	 * @param refreshSwipeView
	 *            컨텐츠 레이어 초기설정
	 * @param refreshView
	 *            리스트 오브젝트 초기설정
	 * @param progressView
	 *            새로고침 중 프로그레스 뷰 초기설정
	 * @param updatedFunction
	 *            새로고침 이벤트 지정
	 * @param isUpdatedSync
	 *            동기 진행 유무
	 * @param isRefreshAvailable
	 *            새로고침 가능 유무
	 * @param isOnlyGetOnce
	 *            서버에서 한번에 모든 데이터를 가져오는 경우
	 */
	@Override
	public void initPullViewLatest(ArrayAdapter<DATA> adapter, SwipeRefreshLayout refreshSwipeView, AbsListView refreshView, View progressView, IUpdatePullToRefresh<DATA> updatedFunction,
			boolean isUpdatedSync, boolean isRefreshAvailable, boolean isOnlyGetOnce) {
		// refreshView must not be null, because get() is dereferenced right away.
		mScrollableView = new WeakReference<AbsListView>(refreshView);
		// 스크롤 리스너 등록
		mScrollableView.get().setOnScrollListener(this);

		// 데이터 어댑터 설정
		mListAdapter = new WeakReference<ArrayAdapter<DATA>>(adapter);
		// 갱신 함수 설정
		this.mUpdateFunction = updatedFunction;
		// 동기화 설정(1.ui 동작 멈춤 2.ui 동작가능)
		this.mIsUpdatedFunctionSync = isUpdatedSync;

		// 로딩바 ui 설정
		mProgressView = new WeakReference<View>(progressView);
		// 최대 한번의 요청을 가지는지(true, false)
		this.mIsOnlyGetOnce = isOnlyGetOnce;
		
		mRefreshEnable = isRefreshAvailable;

		mSwipeRefreshLayout = new WeakReference<SwipeRefreshLayout>(refreshSwipeView);

		// 실제 당겨서 벨 시점에 호출
		if (null != mSwipeRefreshLayout && null != mSwipeRefreshLayout.get()) {
			mSwipeRefreshLayout.get().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// A pull made while a load is already running is ignored.
					if (!isProgress) {
						update(LoadListObjectType.REFRESH);
					}
				}
			});
		}
	}

	/**
	 * 새로고침 내의 Layout 이 스크롤 되었을 때
	 * 
	 * @param view
	 *            스크롤된 리스트
	 * @param firstVisibleItem
	 *            첫번째 보이는 리스트
	 * @param visibleItemCount
	 *            화면에 표시된 리스트 개수
	 * @param totalItemCount
	 *            총 어뎁터 아이템 개수
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		try {
			//이전 포지션 보다 작은 경우 작아지는 이벤트
			if( mLastFirstVisibleItem < firstVisibleItem ) {
				if (onScrollActionListener != null) {
					onScrollActionListener.onScrollAction(false);
				}
			}
			//이전 포지션 보다 큰 경우 커지는 이벤트
			if( mLastFirstVisibleItem > firstVisibleItem ) {
				if (onScrollActionListener != null) {
					onScrollActionListener.onScrollAction(true);
				}
			}
			//현재 첫번째 항목의 인덱스를 이전 포지션에 저장한다.
			mLastFirstVisibleItem = firstVisibleItem;
			
			// 마지막 아이템까지 스크롤 된 경우 계속해서 데이터를 변경하겠다.
			final boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

			// 마지막 아이템까지 스크롤 된 경우 계속해서 데이터를 변경하겠다.
			if (loadMore && !isEndList && !isProgress && mAutoRefresh && isScrollEnabled && !isControllerStop) {
				// 아래 프로그레스 열기
				if ((mProgressView != null) && (mProgressView.get() != null)) {
					mProgressView.get().setVisibility(View.VISIBLE);
				}
				// update되는 form정보가 들어갈 Update
				update(LoadListObjectType.LOAD_NEXT);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "on scroll error", e);
		}
	}

	
	/**
	 * Stores the first visible index from the previous onScroll call, starting at 0.
	 */
	int mLastFirstVisibleItem = 0;
	
	@Override
	public void setFirst() {
		isFirst = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean getFirst() {
		return isFirst;
	}

	public void setRandomLoadNext(boolean is) {
		isRandomLoadNext = is;
	}

	public void setOnScrollEnabled(boolean is) {
		isScrollEnabled = is;
	}

	@Override
	public void onSelected() {
		// This refreshes only when the adapter is still empty.
		if (mListAdapter != null && mListAdapter.get() != null && mListAdapter.get().getCount() == 0) {
			if (!isProgress) {
				update(LoadListObjectType.REFRESH);
			}
		}
	}

	@Override
	public boolean isEndList() {
		return isEndList;
	}

	public boolean isRefresh() {
		return mIsRefresh;
	}

	/**
	 * 아래로 계속 스크롤 또는 새로고침 시 요청하는 기능
	 * 
	 * @param type
	 *            스크롤 계속 보기, 새로고침
	 */
	@Override
	public void update(final LoadListObjectType type) {
		try {
			// 처음부터 계속 스크롤로 동작하지 않도록 처음엔 리프래쉬로 동작하도록 유지
			if ((previousType.get() == LoadListObjectType.NONE) && (type != LoadListObjectType.REFRESH)) {
				return;
			}

			// 모든 데이터가 셋팅 되었을 경우에만
			if (isAvailableUpdate()) {
				// The spinner is shown only for refresh-type updates, and it is posted to the
				// view's queue rather than set directly.
				if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.get() != null && !mSwipeRefreshLayout.get().isRefreshing() && type != LoadListObjectType.LOAD_NEXT) {
					mSwipeRefreshLayout.get().post(new Runnable() {

						@Override
						public void run() {
							try {
								mSwipeRefreshLayout.get().setRefreshing(true);
							} catch (Exception e) {
								UserLog.w(TAG, "swipe refresh ui error", e);
							}
						}
					});
				}

				// 프로세스 상세 내용
				previousType = new WeakReference<LoadListObjectType>(type);
				// REFRESH restarts from the top: the end flag is cleared and the cursor is reset
				// to null before fetching.
				if (LoadListObjectType.REFRESH == previousType.get() || LoadListObjectType.NONE == previousType.get()) {
					isEndList = false;
					mIsRefresh = true;
					previousCursor = null;
				} else {
					mIsRefresh = false;
				}

				// 프로세스 진행
				if (!isEndList) {
					// Set before the request starts, this blocks onScroll and the pull listener
					// from starting another load until callAfterUpdate clears it.
					isProgress = true;
					// 스레드로 호출 하는 경우
					if (mIsUpdatedFunctionSync) {
						// When mIsUpdatedFunctionSync is true, the fetch runs on an AsyncTask
						// background thread, and onPostExecute hands the result to callAfterUpdate
						// on the UI thread.
						new AsyncTask<Void, Void, List<DATA>>() {

							@Override
							protected List<DATA> doInBackground(Void... arg0) {
								try {
									// 서비스 이전 커서값까지 가져오라고 이전 커서값을
									// 셋팅한다.
									GetResult<DATA> getResult = mUpdateFunction.onWhatShouldDo(previousCursor, mIsRefresh);
									// A null result ends the list and returns null, which
									// callAfterUpdate also treats as the end.
									if (null == getResult) {
										previousCursor = null;
										isEndList = true;
										return null;
									} else {
										previousCursor = getResult.getPreviousCursor();
									}
									// With an empty cursor the list ends, unless isRandomLoadNext
									// is set. In that case it ends only when fewer than 10
									// entities came back: 7 entities ends it, while 10 keeps
									// loading.
									if (TextUtils.isEmpty(previousCursor) && !isRandomLoadNext) {
										isEndList = true;
									} else if (TextUtils.isEmpty(previousCursor) && isRandomLoadNext && getResult.getEntities().size() < 10) {
										isEndList = true;
									}

									return getResult.getEntities();
								} catch (Exception e) {
									UserLog.e(TAG, "on in background error", e);
									return null;
								}
							}

							@Override
							protected void onPostExecute(List<DATA> result) {
								try {
									// 생성한 리스너에 노티를 날린다.
									callAfterUpdate(result);
									super.onPostExecute(result);
								} catch (Exception e) {
									UserLog.e(TAG, "on post execute error", e);
								}
							}

						}.execute();
					}
					// UI 스레드로 호출하는 경우
					else {
						// On this path onWhatShouldDo runs on the calling thread. Nothing here
						// calls callAfterUpdate, so isProgress stays true until callAfterUpdate is
						// called.
						GetResult<DATA> getResult = mUpdateFunction.onWhatShouldDo(previousCursor, mIsRefresh);
						previousCursor = getResult.getPreviousCursor();
						if (TextUtils.isEmpty(getResult.getPreviousCursor())) {
							isEndList = true;
						}
					}
				}
				// 스크롤의 끝일 경우
				else {
					// Only LOAD_NEXT reaches here, since REFRESH clears isEndList above. No
					// request is made; the spinner is just stopped.
					if (null != mSwipeRefreshLayout && null != mSwipeRefreshLayout.get()) {
						mSwipeRefreshLayout.get().setRefreshing(false);
					}
				}
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update error", e);
		}
	}

	/**
	 * 아래로 계속 스크롤 또는 새로고침이 성공한 이후 호출되는 기능
	 */
	@Override
	public void callAfterUpdate(List<DATA> entities) {
		try {
			// A refresh replaces the content, so the adapter is cleared before the new entities
			// are added.
			if (LoadListObjectType.REFRESH == previousType.get() || LoadListObjectType.NONE == previousType.get()) {
				if ((mListAdapter != null) && (mListAdapter.get() != null)) {
					mListAdapter.get().clear();
				}
			}
			if (null != entities) {
				// Pull-to-refresh is enabled only after a non-empty result, and then follows
				// mRefreshEnable.
				if(entities.size() > 0){
					if(null != mSwipeRefreshLayout && null != mSwipeRefreshLayout.get()){
						mSwipeRefreshLayout.get().setEnabled(mRefreshEnable);
					}
				}
				
				for (int i = 0; i < entities.size(); i++) {
					if ((mListAdapter != null) && (mListAdapter.get() != null)) {
						mListAdapter.get().add(entities.get(i));
					}
				}
				if ((mListAdapter != null) && (mListAdapter.get() != null)) {
					mListAdapter.get().notifyDataSetChanged();
				}
				// 한번만 가져오는 경우
				if (mIsOnlyGetOnce) {
					setLastItem();
				} else {
					if (entities.size() == 0) {
						setLastItem();
					}
				}
			} else {
				// A null result, meaning a failed or empty fetch, also marks the end of the list.
				setLastItem();
			}
			mUpdateFunction.onAfterShouldDo();
			// 로딩 종료
			if (null != mSwipeRefreshLayout && null != mSwipeRefreshLayout.get()) {
				// The spinner is cleared 500 ms later.
				mSwipeRefreshLayout.get().postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							mSwipeRefreshLayout.get().setRefreshing(false);
						} catch (Exception e) {
							DLog.w(TAG, "set refreshing error", e);
						}
					}
				}, 500);
			}
			
			//새로고침인 경우 스크롤 상단
			if(mIsRefresh && mScrollableView != null && mScrollableView.get() != null){
				mScrollableView.get().setSelection(0);
			}
			

			// If any step above throws, the catch skips this line and isProgress stays true, which
			// blocks further loads.
			isProgress = false;
			// 프로그레스 중단
			if ((mProgressView != null) && (mProgressView.get() != null)) {
				mProgressView.get().setVisibility(View.GONE);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "call after update error", e);
		}
	}

	/** 현재 진행 상태를 반환한다. */
	@Override
	public boolean isProgress() {
		return isProgress;
	}

	@Override
	public void setLastItem() {
		try {
			isEndList = true;
		} catch (Exception e) {
			UserLog.e(TAG, "set last item error", e);
		}
	}

	@Override
	public void onStart() {
		try {
			isControllerStop = false;
			// Restores the scroll position that onStop saved in state.
			if ((mScrollableView != null) && (mScrollableView.get() != null) && state != null) {
				mScrollableView.get().onRestoreInstanceState(state);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "on start error", e);
		}
	}

	@Override
	public void onStop() {
		try {
			// While stopped, onScroll will not start LOAD_NEXT.
			isControllerStop = true;
			if ((mScrollableView != null) && (mScrollableView.get() != null)) {
				state = mScrollableView.get().onSaveInstanceState();
			}
		} catch (Exception e) {
			UserLog.e(TAG, "on stop error", e);
		}
	}
	
	public void onDestroy(){
		if ((mListAdapter != null) && (mListAdapter.get() != null)) {
			mListAdapter.get().clear();
		}
	}

	public void setData(List<DATA> list) {
		if (mListAdapter == null) {
			return;
		}
		
		ArrayAdapter<DATA> mAdapter = mListAdapter.get();
		if (mAdapter == null) {
			return;
		}
		
		mAdapter.clear();
		mAdapter.addAll(list);
		
	}

	public void clearAdapter() {
		if (mListAdapter == null) {
			return;
		}
		
		ArrayAdapter<DATA> mAdapter = mListAdapter.get();
		if (mAdapter == null) {
			return;
		}
		
		mAdapter.clear();
	}

	/**
	 * 새로고침 스와이프 없이 리스트 제어 초기설정
	 * 
	 * @param adapter
	 *            리스트뷰에 적용 할 데이터 어뎁터
	 * @param refreshView
	 *            리스트 오브젝트 초기설정
	 * @param progressView
	 *            새로고침 중 프로그레스 뷰 초기설정
	 * @param updatedFunction
	 *            새로고침 이벤트 지정
	 * @param isUpdatedSync
	 *            동기 진행 유무
	 * @param isRefreshAvailable
	 *            새로고침 가능 유무
	 * @param isOnlyGetOnce
	 *            서버에서 한번에 모든 데이터를 가져오는 경우
	 */
			@Override
			public void initPullView(ArrayAdapter<DATA> adapter, AbsListView refreshView, View progressView, IUpdatePullToRefresh<DATA> updatedFunction, boolean isUpdatedSync,
					boolean isRefreshAvailable, boolean isOnlyGetOnce) {
				// 데이터 어댑터 설정
				mListAdapter = new WeakReference<ArrayAdapter<DATA>>(adapter);
		
				// 어댑터 설정
				mScrollableView = new WeakReference<AbsListView>(refreshView);
				mUpdateFunction = updatedFunction;
		
				// 갱신 함수 설정
				this.mIsUpdatedFunctionSync = isUpdatedSync;
		
				// 스크롤 리스너 등록
				mScrollableView.get().setOnScrollListener(this);
		
				// 로딩바 ui 설정
				mProgressView = new WeakReference<View>(progressView);
		
				// 최대 한번의 요청을 가지는지(true, false)
				mIsOnlyGetOnce = isOnlyGetOnce;
			}

}
