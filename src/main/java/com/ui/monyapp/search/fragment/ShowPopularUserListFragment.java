/*
 * Shows a pull-to-refresh list of randomly chosen users, each drawn as a FollowListItemView.
 * onCreateView wires the adapter, swipe layout and UpdatePullToRefreshView loader through
 * initPullViewLatest and starts a first load with update(REFRESH). The loader asks AccountManager
 * for ten random users and returns that result, or null on error. Its onAfterShouldDo hides the
 * progress bar and shows the empty message when the adapter has no users. The adapter and the
 * loader each reach the fragment through a weak reference.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.view.FollowListItemView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUsers;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class ShowPopularUserListFragment extends BaseListFragment<User, ListView> {
	private static final String TAG = "ShowPopularUserListFragment";

	private ListView mListView = null;
	private TextView mEmpatyMsg = null;
	private PopularUserAdapter mAvailableAdapter = null;
	//拖拉更新View
	private final UpdatePullToRefreshView mUpdatePullToRefreshView = new UpdatePullToRefreshView(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try{
			ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.show_popular_user_list_fragment_layout, container, false), savedInstanceState);

			mListView = (ListView) rootView.findViewById(android.R.id.content);
			mAvailableAdapter = new PopularUserAdapter(this, -1);
			mListView.setAdapter(mAvailableAdapter);
			mListView.addFooterView(new View(this.getContext()));

			setRandomLoadNext(true);

			SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
			initPullViewLatest(mAvailableAdapter, swipeLayout, mListView, null, mUpdatePullToRefreshView, true, false, false);

			mEmpatyMsg = (TextView) rootView.findViewById(R.id.empty_item_tv);

			// Starts the first load as soon as the list is wired, without waiting for a pull
			// gesture.
			update(LoadListObjectType.REFRESH);

			return rootView;
			
		}catch(Exception e){
			UserLog.e(TAG, "on create view error !!", e);
		}
		
		// Returned only when building the view threw, after the error has been logged.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		//清空資料
		if(mAvailableAdapter != null){
			// After this a late onAfterShouldDo finds the adapter null and hides the empty
			// message.
			mAvailableAdapter.clear();
			mAvailableAdapter = null;
		}
	}
	
	private void hideKeyboard(){
		try{
			final Handler handler = new Handler();
			// Waits 300 ms on the current thread's looper, then hides the soft keyboard for
			// whatever view has focus and clears that focus; with no focused view it does nothing.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try{
						//隐藏虚拟键盘
						View currentView = getActivity().getCurrentFocus();
						if(currentView == null) {
							return;
						}
						InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
						manager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
						currentView.clearFocus();
					}catch(Exception e){
						DLog.e(TAG, "keyboard hide error", e);
					}
				}
			}, 300);
		}catch(Exception e){
			DLog.e(TAG, "hide keyboard error", e);
		}
	}


	private static class PopularUserAdapter extends ArrayAdapter<User> {
		private static final String TAG = "PopularUserAdapter";
		private WeakReference<ShowPopularUserListFragment> mFragment = null;
		
		public PopularUserAdapter(ShowPopularUserListFragment fragment, int resource) {
			// The adapter itself uses the application context, while each row view is built with
			// the fragment's context.
			super(MonyApplication.getThis(), resource);
			mFragment = new WeakReference<ShowPopularUserListFragment>(fragment);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try{
				// The white background and search-history flag are set once, when a row view is
				// created, and carry over when it is recycled.
				if(convertView == null){
					// If the fragment has been collected, get() returns null, the exception is
					// caught below and an empty view is returned for this row.
					convertView = new FollowListItemView(mFragment.get().getContext());
					((FollowListItemView) convertView).enableSaveSearchHistory(true);
					convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
				}
				
				((FollowListItemView)convertView).setRecycledImageUtils(mFragment.get());
				((FollowListItemView) convertView).updateData(getItem(position));
				return convertView;
			}catch(Exception e){
				UserLog.e(TAG, " get view error !!", e);
			}
			return StaticUtils.getEmptyGoneView(getContext());
		}
	}
	
	private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<User>{
		private final WeakReference<ShowPopularUserListFragment> mContext;

		public UpdatePullToRefreshView(ShowPopularUserListFragment context) {
			mContext = new WeakReference<ShowPopularUserListFragment>(context);
		}

		@Override
		public GetResult<User> onWhatShouldDo(String last, boolean isFirst) {
			
			try{
				// The request asks for a random batch of 10 users; the last and isFirst arguments
				// do not change it.
				Map<RequestGetUsers, Object> bundle = new HashMap<RequestGetUsers, Object>();
				bundle.put(RequestGetUsers.limit, 10);
				bundle.put(RequestGetUsers.isRandom, true);
				// The current user's uuid is added only when the token holds a non-empty one.
				if(!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())){
					bundle.put(RequestGetUsers.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
				}
				
				return AccountManager.getInstance().getUsers(BasicDataManager.getInstance().getToken(), bundle);
			} catch (NetworkErrorException e) {
				UserLog.w(TAG, "get users network error", e);
			} catch (Exception e){
				UserLog.e(TAG, "on what should do error !!", e);
			}
			
			// Reached after a network error, logged as a warning, or any other error, logged as an
			// error.
			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try{
				if(mContext != null && mContext.get() != null){
					mContext.get().togglePrgressBar(false);
					// The empty message is shown only when the adapter still exists and holds no
					// users; otherwise it is hidden.
					if(mContext.get().mAvailableAdapter != null && mContext.get().mAvailableAdapter.getCount() == 0){
						mContext.get().mEmpatyMsg.setVisibility(View.VISIBLE);
					}else{
						mContext.get().mEmpatyMsg.setVisibility(View.GONE);
					}
				}
			}catch(Exception e){
				UserLog.e(TAG, " on after should do error !!", e);
			}
		}
	}
}
