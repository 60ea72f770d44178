/*
 * Pages a list through an IUpdateFunction. update runs the before step on the calling thread,
 * fetches in an AsyncTask, and then runs the after step on the main thread with the fetched
 * entities. The cursor from each finished load is fed into the next LOAD_NEXT. The scroll listener
 * reports the first visible row and the scroll direction, and it asks for the next page when the
 * last row comes into view. loadCount, isProgress and previousCursor are shared by update and the
 * task's onPostExecute.
 */
package me.velmevex.unpalibrary.datascroll.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.AbsListView;

import java.util.List;

import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Loads the pages of a DataScrollFragment list: a refresh starts again from the first page, and
 * scrolling to the end loads the next page while the last one gave a cursor.
 */
public class QueryController<DATA> {
	private static final String TAG = "QueryController";

	private IUpdateFunction<DATA> updateFunction = null;
	private IVisibleItemChangeListener visibleItemChangeListener = null;
	private IScrollEventListener scrollEventListener = null;

	/**
	 * The cursor from the last finished load. When it is null or empty, no further page is
	 * requested.
	 */
	private String previousCursor = null;
	/**
	 * Blocks only LOAD_NEXT. A refresh starts even while another load runs.
	 */
	private boolean isProgress = false;
	/** Counts the loads started, so that a load overtaken by a refresh is dropped. */
	private int loadCount = 0;

	public enum LoadType {
		REFRESH, LOAD_NEXT
	}

	public interface IUpdateFunction<DATA> {
		void onBeforeShouldDo(boolean refresh);
		GetResult<DATA> onWhatShouldDo(boolean refresh, String previousCursor);
		void onAfterShouldDo(boolean refresh, List<DATA> dataList);
	}

	public interface IVisibleItemChangeListener {
		void OnFirstVisibleItemChanged(int firstVisibleItemPosition);
	}

	public interface IScrollEventListener {
		/** isGoingDown: the first visible row moved down the list. */
		void onScrollPositionChanged(boolean isGoingDown);
	}

	public interface IFeedConsumptionEventListener {
		/** percent: the share of the list's rows seen so far, 1 to 100. */
		void onFeedConsumptionChanged(int percent);
	}

	public void setUpdateFunction(IUpdateFunction<DATA> updateFunction) {
		this.updateFunction = updateFunction;
	}

	/** Whether the last load gave a cursor, so that another page can be loaded. */
	boolean hasNextPage() {
		return !TextUtils.isEmpty(previousCursor);
	}

	public void setScrollEventListener(IScrollEventListener scrollEventListener) {
		this.scrollEventListener = scrollEventListener;
	}

	public void setAutoLoadNextOnScroll(AbsListView listView, IVisibleItemChangeListener visibleItemChangeListener) {
		this.visibleItemChangeListener = visibleItemChangeListener;
		if (listView != null) {
			listView.setOnScrollListener(scrollListener);
		}
	}

	/**
	 * Starts a load off the main thread; the update function's before and after steps run on the
	 * main thread. A next-page load is skipped while another load runs or when there is no cursor.
	 */
	public void update(LoadType type) {
		if (updateFunction == null) {
			DLog.d(TAG, "update function is empty!!");
			return;
		}

		// Any type other than LOAD_NEXT, null included, counts as a refresh.
		final boolean refresh = !LoadType.LOAD_NEXT.equals(type);
		if (!refresh && (isProgress || TextUtils.isEmpty(previousCursor))) {
			return;
		}

		// A refresh always starts from a null cursor, whatever the last page gave.
		final String cursor = refresh ? null : previousCursor;
		// Example: load 1 (a next page) is running when a refresh starts load 2. When load 1
		// finishes, 1 != 2, so its result, its cursor and its isProgress reset are all dropped.
		final int load = ++loadCount;
		isProgress = true;

		try {
			updateFunction.onBeforeShouldDo(refresh);
		} catch (Exception e) {
			DLog.e(TAG, "on before should do error", e);
		}

		// AsyncTask.execute must be called on the main thread, so update must be called there too.
		new AsyncTask<Void, Void, GetResult<DATA>>() {
			@Override
			protected GetResult<DATA> doInBackground(Void... params) {
				try {
					// Runs on a background thread. A thrown exception is turned into a null
					// result.
					return updateFunction.onWhatShouldDo(refresh, cursor);
				} catch (Exception e) {
					DLog.e(TAG, "on what should do error", e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(GetResult<DATA> result) {
				if (load != loadCount) {
					return;
				}
				isProgress = false;
				// A failed load ends the paging until the next refresh.
				previousCursor = result != null ? result.getPreviousCursor() : null;
				try {
					updateFunction.onAfterShouldDo(refresh, result != null ? result.getEntities() : null);
				} catch (Exception e) {
					DLog.e(TAG, "on after should do error", e);
				}
			}
		}.execute();
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		// Starts at -1 so that the first onScroll reports the row position but no direction.
		private int lastFirstVisibleItem = -1;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			try {
				if (lastFirstVisibleItem != firstVisibleItem) {
					if (scrollEventListener != null && lastFirstVisibleItem >= 0) {
						// Example: the first visible row goes from 4 to 6, so 4 < 6 and true is
						// reported.
						scrollEventListener.onScrollPositionChanged(lastFirstVisibleItem < firstVisibleItem);
					}
					if (visibleItemChangeListener != null) {
						visibleItemChangeListener.OnFirstVisibleItemChanged(firstVisibleItem);
					}
					lastFirstVisibleItem = firstVisibleItem;
				}

				// Example: first 10 + visible 5 >= total 15, so the next page is asked for. The
				// isProgress and cursor checks in update keep repeated scroll callbacks from
				// starting duplicate loads. An empty list asks for nothing.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					update(LoadType.LOAD_NEXT);
				}
			} catch (Exception e) {
				DLog.e(TAG, "on scroll error", e);
			}
		}
	};
}
