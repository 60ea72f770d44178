/*
 * Runs data loads on an AsyncTask through a registered BaseIUpdateFunction: onBeforeShouldDo on
 * the UI thread, onWhatShouldDo in the background with the running BaseDataLoadResult, then
 * onAfterShouldDo back on the UI thread. A refresh starts a new result and clears the cursor,
 * while a load-next passes on the result of the previous load. Root data is fetched from an
 * OnRefreshDataListener only after it is flagged as changed, and it is attached to the result of
 * that one load. An optional scroll listener starts a load-next when the end of the list is
 * visible, a cursor is held and no load is running. The callback and listener are held weakly, so
 * callers must keep their own references.
 */
package me.velmevex.unpalibrary.base.etc;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.AbsListView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 데이터 업데이트 컨트롤러<br>
 * 새로고침이나 다음 아이템 가져오기 등<br>
 * 업데이트에 대한 컨트롤<br>
 * 
 * 
 */
public class BaseDataLoadingQueryController {
	private final static String TAG = "BaseDataLoadingQueryController";
	
	/**
	 * Result shared between loads; it is replaced by whatever onWhatShouldDo returns, null
	 * included.
	 */
	private BaseDataLoadResult result = null;
	private WeakReference<ListableActivityListFragment.OnRefreshDataListener> rootDataRefreshRef = null;
	private WeakReference<BaseIUpdateFunction> updateFunctionRef = null;
	private Object rootData = null;
	/**
	 * Cursor from the last non-null result; while it is null or empty, the scroll listener never
	 * loads the next page.
	 */
	private String previousCursor = null;
	/**
	 * True from onPreExecute to onPostExecute; only the scroll listener checks it, so update
	 * itself can still start overlapping tasks.
	 */
	private boolean isProgress = false;
	private boolean isRefresh = true;
	private boolean isRootDataChanged = false;

	/**
	 * 타입에 따라 업데이트를 결정한다.<br>
	 * 업데이트는 항상 비동기로 동작한다. 업데이트 함수에 의해서.<br>
	 * 
	 * @param type
	 * @return
	 */
	public boolean update(LoadType type) {
		try {
			// LOAD_NEXT, NONE and null all run as a non-refresh load on the current result.
			if (type != null && type.equals(LoadType.REFRESH)) {
				isRefresh = true;
				previousCursor = null;
				result = new BaseDataLoadResult();
			} else if (type != null && type.equals(LoadType.LOAD_NEXT)) {
				isRefresh = false;
			} else {
				isRefresh = false;
			}

			// Captured at call time, so a later update call cannot change which mode or starting
			// result this task uses.
			final boolean refresh = isRefresh;
			final BaseDataLoadResult startResult = result;

			new AsyncTask<Void, Void, BaseDataLoadResult>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					isProgress = true;

					try {
						if (updateFunctionRef == null || updateFunctionRef.get() == null)
							return;

						updateFunctionRef.get().onBeforeShouldDo(refresh);
					} catch (Exception e) {
						UserLog.e(TAG, "update error in onPreExecute", e);
					}
				}

				@Override
				protected BaseDataLoadResult doInBackground(Void... params) {
					if (updateFunctionRef == null || updateFunctionRef.get() == null) {
						UserLog.d(TAG, "update function reference is empty!!");
						return null;
					}

					// A load-next reads the field when the task runs; before any refresh it is
					// null, the call below throws, and the catch returns null to onAfterShouldDo.
					BaseDataLoadResult loadResult = refresh ? startResult : result;
					try {
						if (rootDataRefreshRef != null && rootDataRefreshRef.get() != null && isRootDataChanged) {
							rootData = rootDataRefreshRef.get().refreshData();
							// The flag was true to get here, so this sets it back to false and the
							// listener is asked once per isRootDataChanged(true).
							isRootDataChanged = !isRootDataChanged;
						}

						if (rootData != null) {
							loadResult.setRootData(rootData);
							// Cleared so the fetched root data reaches only this load's result;
							// the next load gets null unless the flag is set again.
							rootData = null;
						} else {
							loadResult.setRootData(null);
						}

						loadResult = updateFunctionRef.get().onWhatShouldDo(refresh, loadResult);
						result = loadResult;

						if (loadResult != null) {
							UserLog.d(TAG, "on what should do : result isn't null");
							// The cursor only moves on a non-null result, so a null result keeps
							// the old cursor and scrolling may retry.
							previousCursor = loadResult.getPreviousCursor();
						}
					} catch (Exception e) {
						UserLog.e(TAG, "update error in doInBackground", e);
						return null;
					}

					return loadResult;
				}

				@Override
				protected void onPostExecute(BaseDataLoadResult rData) {
					try {
						if (updateFunctionRef != null && updateFunctionRef.get() != null)
							updateFunctionRef.get().onAfterShouldDo(refresh, rData);
					} catch (Exception e) {
						UserLog.e(TAG, "update error in onPostExecute", e);
					} finally {
						// In finally, so a throwing callback cannot leave loads on scroll blocked.
						isProgress = false;
					}

					super.onPostExecute(rData);
				}

			}.execute();

		} catch (Exception e) {
			UserLog.e(TAG, "update error", e);
		}

		// Returns true even when starting the task failed and was only logged.
		return true;
	}

	public void setUpdateFunction(BaseIUpdateFunction updateFunction) {
		if (updateFunction == null) {
			UserLog.d(TAG, "update function is empty!!");
			return;
		}

		updateFunctionRef = new WeakReference<BaseIUpdateFunction>(updateFunction);
	}

	public enum LoadType {
		REFRESH, LOAD_NEXT, NONE
	}

	public static class BaseDataLoadResult {
		private List<Object> dataList = null;
		private Object rootData = null;
		private String previousCursor = null;

		public List<Object> getDataList() {
			return dataList;
		}

		public void setDataList(List<Object> dataList) {
			this.dataList = dataList;
		}

		public Object getRootData() {
			return rootData;
		}

		public void setRootData(Object rootData) {
			this.rootData = rootData;
		}

		public String getPreviousCursor() {
			return previousCursor;
		}

		public void setPreviousCursor(String previousCursor) {
			this.previousCursor = previousCursor;
		}
	}

	/**
	 * Called in the order onBeforeShouldDo, onWhatShouldDo, onAfterShouldDo, each with the refresh
	 * flag of that update call.
	 */
	public interface BaseIUpdateFunction {
		/**
		 * 실제 업데이트 부분을 구현한다.<br>
		 * 
		 * @param isRefresh
		 * @param previousResult
		 * @return
		 */
		public BaseDataLoadResult onWhatShouldDo(boolean isRefresh, BaseDataLoadResult previousResult);

		/**
		 * update function이 콜되기전 작업<br>
		 * 
		 * @param isRefresh
		 */
		public void onBeforeShouldDo(boolean isRefresh);

		/**
		 * update function이 콜된 후 작업<br>
		 * 
		 * @param isRefresh
		 * @param result
		 */
		public void onAfterShouldDo(boolean isRefresh, BaseDataLoadResult result);
	}

	/**
	 * A setter despite its name: true makes the next load fetch root data again.
	 */
	public void isRootDataChanged(boolean isChanged) {
		this.isRootDataChanged = isChanged;
	}

	public void setOnRefreshDataListener(ListableActivityListFragment.OnRefreshDataListener pReq) {
		rootDataRefreshRef = new WeakReference<ListableActivityListFragment.OnRefreshDataListener>(pReq);
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			try {
				// For example, with firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15,
				// 15 >= 15 counts as the end of the list.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				if (loadMore && !TextUtils.isEmpty(previousCursor) && isProgress == false) {
					UserLog.d(TAG, "Need to load next!! firstVisibleItem : " + firstVisibleItem
							+ ", visibleItemCount : " + visibleItemCount + ", totalItemCount : " + totalItemCount);
					update(LoadType.LOAD_NEXT);
				}
			} catch (Exception e) {
				UserLog.e(TAG, "load next error in on scroll", e);
			}

		}
	};

	public void setAutoLoadNextOnScroll(AbsListView pAbsListView) {
		if (pAbsListView == null) {
			UserLog.d(TAG, "list view is empty!!");
			return;
		}

		// An AbsListView keeps one scroll listener, so this replaces any listener set before.
		pAbsListView.setOnScrollListener(scrollListener);
	}
}
