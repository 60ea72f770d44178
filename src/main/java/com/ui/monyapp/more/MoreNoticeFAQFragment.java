/*
 * This shows a paged list of notices or help entries, filtered by the noticeType passed in the
 * arguments. onCreateView connects the adapter, swipe layout and list view to the base class
 * together with updatePullToRefresh, then asks for a refresh. In the callback, onWhatShouldDo
 * fetches pages of 10 using the previous cursor, and onAfterShouldDo shows or hides the empty view
 * from the adapter's count.
 */
package com.ui.monyapp.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Notice;
import me.velmevex.library.entity.request.type.RequestGetNotices;
import me.velmevex.library.entity.type.NoticeType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.NoticeManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * MoreNoticeFAQFragment
 * 
 * 공지사항 / 도움말 목록 표시
 * 
 */
public class MoreNoticeFAQFragment extends BaseListFragment<Notice, ListView> {

	private static final String TAG = "MoreNoticeFAQFragment";

	private ListView listView;
	private NoticeAdapter mAdapter = null;
	private SwipeRefreshLayout swipeLayout = null;
	/**
	 * This stays null when the argument is missing, and null is then put into the request map as
	 * the type.
	 */
	private NoticeType noticeType = null;
	private View emptyView = null;

	/**
	 * onCreateView
	 * 
	 * 프레그먼트를 초기화, 객체 생성
	 * 
	 * @param inflater
	 *            화면 그리게 도와주는 Inflater
	 * @param container
	 *            프레그먼트가 물리적으로 들어가게 될 컨테이너
	 * @param savedInstanceState
	 *            이전 저장된 인스턴스를 보여준다.
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = null;

		try {

			Bundle b = getArguments();

			if (b != null && b.containsKey(NoticeType.class.getSimpleName())) {
				this.noticeType = b.getParcelable(NoticeType.class.getSimpleName());
			}

			v = inflater.inflate(R.layout.notice_fragment_layout, container, false);

			swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
			listView = (ListView) v.findViewById(R.id.help_list_view);

			// setup pullToRefresh
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

			emptyView = v.findViewById(R.id.empty_view_text_view);

			// The adapter is given this fragment as well as the activity.
			mAdapter = new NoticeAdapter(getActivity(), this);
			listView.setAdapter(mAdapter);

			// This hands the base class the adapter, swipe layout, list and fetch callback, so it
			// must come after the adapter is created and before update.
			initPullViewLatest(mAdapter, swipeLayout, listView, null, updatePullToRefresh, true, true, false);

			// The first load is requested as a refresh as soon as the view exists.
			update(LoadListObjectType.REFRESH);

		}
		catch (Exception e) {
			UserLog.e(TAG, " onCreateView()", e);
		}

		return v;
	}

	/**
	 * 
	 * updatePullToRefresh 리스트의 아이템을 바로바로 업데이트 해줌
	 * 
	 */
	private IUpdatePullToRefresh<Notice> updatePullToRefresh = new IUpdatePullToRefresh<Notice>() {

		@Override
		public GetResult<Notice> onWhatShouldDo(String previousCursor, boolean isRefresh) {

			try {
				// Each request asks for at most 10 entries of this fragment's type.
				Map<RequestGetNotices, Object> mapParameters = new HashMap<RequestGetNotices, Object>();
				mapParameters.put(RequestGetNotices.limit, 10);
				mapParameters.put(RequestGetNotices.noticeType, noticeType);

				// android TextUtils treats both null and "" as empty. A first load or a refresh
				// with no cursor therefore sends no cursor key, and later pages send the cursor
				// given by the base class.
				if (!TextUtils.isEmpty(previousCursor)) {
					mapParameters.put(RequestGetNotices.cursor, previousCursor);
				}

				return NoticeManager.getInstance().getNotices(BasicDataManager.getInstance().getToken(), mapParameters);
			}
			catch (NetworkErrorException e) {
				UserLog.w(TAG, "get notices network error", e);
			}
			catch (Exception e) {
				UserLog.e(TAG, " onWhatShouldDo()", e);
			}

			// Null is returned for any failure, and the base class receives no page.
			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try {
				// An empty adapter shows the empty view, and any other case hides it. If mAdapter
				// is null, this branch is skipped and the view is hidden.
				if (mAdapter != null && mAdapter.getCount() <= 0) {
					if (emptyView != null) {
						emptyView.setVisibility(View.VISIBLE);
					}
				}
				else {
					if (emptyView != null) {
						emptyView.setVisibility(View.GONE);
					}
				}
			}
			catch (Exception e) {
				DLog.e(TAG, "on after should do error", e);
			}
		}

	};
}
