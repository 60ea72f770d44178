/*
 * Shows a pull-to-refresh list of realtime tags from TagManager, with a thin divider row after
 * most tags, and turns a tap on a tag into a keyword search. onCreateView builds the adapter and
 * hands it, the swipe layout and the UpdatePullToRefreshView loader to initPullViewLatest, then
 * starts a first load with update(REFRESH). The loader's onWhatShouldDo builds the row list of Tag
 * and SectionSingleLineData items, and onAfterShouldDo hides the progress bar and shows the empty
 * message when the adapter holds no rows. A tap calls the handler set through setSearchHandler
 * and, for a tag carrying AdInfo, also sends an ad click.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.search.util.ISearchHandler;
import com.ui.monyapp.search.view.SearchPopularTagView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.TagManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.SectionSingleLineView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class ShowPopularTagListFragment extends BaseListFragment<Object, ListView> {
	private static final String TAG = "ShowPopularTagListFragment";

	private AvailableListAdapter mAvailableAdapter = null;
	private ListView mListView = null;
	private TextView mEmpatyMsg = null;

	//拖拉更新View
	private final UpdatePullToRefreshView mUpdatePullToRefreshView = new UpdatePullToRefreshView(this);
	/**
	 * Set by setSearchHandler; while it is null a tap on a tag is only logged and no search is
	 * started.
	 */
	private ISearchHandler searchHandler = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try{
			ViewGroup rootView = (ViewGroup)super.onCreateView(inflater, (ViewGroup)inflater.inflate(R.layout.show_popular_tag_list_fragment_layout, container, false), savedInstanceState);

			mListView = (ListView) rootView.findViewById(android.R.id.content);
			// The -1 resource is never inflated, because getView is overridden and builds every
			// row view in code.
			mAvailableAdapter = new AvailableListAdapter(getActivity(), -1);
			mListView.setAdapter(mAvailableAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try{
						// Divider rows and any non-Tag items are ignored, so only tag rows start a
						// search.
						Object item = parent.getItemAtPosition(position);
						if(item == null){
							return;
						}
						if (!(item instanceof Tag)){
							return;
						}

						Tag tag = (Tag) item;
						//以标签名进行搜索
						onClickSearch(tag.getTagName());

						AdInfo adInfo = tag.getAdInfo();
						if (adInfo != null){
							//发送广告点击
							AdsDataManager.getInstance().sendClickData(AdAreaType.searchPage, adInfo.getAdUuid(), adInfo);
							// The ad UUID is logged as the event label, or the word "empty" when
							// the UUID is null or blank.
							UserLog.logEventIncreaseValueForGA("Advertisement", "RecommendKeywordAdClick", !TextUtils.isEmpty(adInfo.getAdUuid()) ? adInfo.getAdUuid() : "empty", false);
						}

					}catch(Exception e){
						DLog.e(TAG, "on item click error", e);
					}
				}
			});

			SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
			initPullViewLatest(mAvailableAdapter, swipeLayout, mListView, null, mUpdatePullToRefreshView, true, false, false);

			mEmpatyMsg = (TextView) rootView.findViewById(R.id.empty_item_tv);

			// Starts the first load as soon as the list is wired, so the tags appear without a
			// pull gesture.
			update(LoadListObjectType.REFRESH);

			return rootView;

		}catch(Exception e){
			DLog.e(TAG, " onCreateView()", e);
		}

		// Returned only when building the view threw, after the error has been logged.
		return null;
	}

	public void setSearchHandler(ISearchHandler searchHandler){
		this.searchHandler = searchHandler;
	}

	private void onClickSearch(String searchRule){
		try{
			//跳转搜索结果页面
			if (searchHandler != null) searchHandler.searchKeyword(searchRule);
			UserLog.logEventIncreaseValueForGA("Search", "SelectPopularTag", searchRule, false);
		}catch(Exception e){
			DLog.e(TAG, " onClickSearch()", e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clearing and nulling the adapter means a load that finishes later finds it null in
		// onAfterShouldDo and hides the empty message.
		if(mAvailableAdapter != null){
			mAvailableAdapter.clear();
			mAvailableAdapter = null;
		}
	}

	private static class AvailableListAdapter extends ArrayAdapter<Object> {
		private static final String TAG = "AvailableListAdapter";

		public AvailableListAdapter(Context context, int resource) {
			super(context, resource);
		}

		/**
		 * The view class follows the item type: a divider line for SectionSingleLineData, a tag
		 * row for Tag, and an empty placeholder for anything else.
		 */
		private View createView(int position){
			Object item = getItem(position);
			if(item instanceof SectionSingleLineData){
				return new SectionSingleLineView(getContext());
			}else if(item instanceof Tag){
				return new SearchPopularTagView(getContext());
			}else{
				return StaticUtils.getEmptyGoneView(getContext());
			}
		}

		@Override
		public int getItemViewType(int position) {
			// These two ids match getViewTypeCount's 2, so the list recycles a divider view only
			// for a divider and a tag view only for a tag; other items are not recycled.
			Object item = getItem(position);
			if(item instanceof SectionSingleLineData){
				return 0;
			}else if(item instanceof Tag){
				return 1;
			}
			return IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try{
				// A recycled view always comes from the same view type, so only a new view needs
				// its class picked from the item.
				// A bare View is the placeholder of a failed bind: it is replaced, not reused.
				if(convertView == null || convertView.getClass() == View.class){
					convertView = createView(position);
				}
				// Only views implementing IItemView get their data bound; the empty placeholder is
				// returned as is.
				if(convertView instanceof IItemView){
					((IItemView) convertView).updateData(getItem(position));
				}
				return convertView;
			}catch(Exception e){
				DLog.e(TAG, " get view error !!", e);
			}
			return StaticUtils.getEmptyGoneView(getContext());
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
	}
	
	private static class UpdatePullToRefreshView implements IUpdatePullToRefresh<Object>{
		/**
		 * Held weakly, so once the fragment is collected onAfterShouldDo simply does nothing.
		 */
		private final WeakReference<ShowPopularTagListFragment> mFragment;
		
		public UpdatePullToRefreshView(ShowPopularTagListFragment context) {
			mFragment = new WeakReference<ShowPopularTagListFragment>(context);
		}

		@Override
		public GetResult<Object> onWhatShouldDo(String last, boolean isFirst) {
			try{
				List<Tag> realTimeTagsList = TagManager.getInstance().getRealtimeTags(BasicDataManager.getInstance().getToken());
				// A null list gives a null result, the same outcome as a caught network or other
				// error below.
				if(realTimeTagsList == null){
					return null;
				}
				
				GetResult<Object> result = new GetResult<Object>();
				List<Object> newList = new ArrayList<Object>();
				// Example with four tags of ranks 1, 5, an ad, then 2: the rows come out as tag 1,
				// orange line, tag 5, gray line, ad tag, tag 2, since ads and the last tag get no
				// line.
				for(int index = 0; index < realTimeTagsList.size(); index++){
					Tag realTimeTag = realTimeTagsList.get(index);
					if(realTimeTag == null){
						continue;
					}
					newList.add(realTimeTag);

					//当前是广告直接跳过装饰
					if (realTimeTag.getAdInfo() != null){
						continue;
					}

					//最后一个不用增加装饰线
					if (index >= realTimeTagsList.size() - 1){
						continue;
					}

					// A missing rank counts as 0, which falls outside 1 to 3 and so gets the gray
					// line.
					int rank = realTimeTag.getRank() != null ? realTimeTag.getRank() : 0;
					//大于0名但是小于4名是使用橘色做装饰
					if (rank > 0 && rank < 4){
						newList.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.orange_500).setPaddingLeftRight(16f));
					}else{
						newList.add(new SectionSingleLineData().setBackgroundColorResId(R.color.white).setLineColorResId(R.color.gray_300).setPaddingLeftRight(16f));
					}

				}
				
				result.setEntities(newList);
				return result;
			}catch(NetworkErrorException e){
				DLog.w(TAG, "get real time tag network error", e);
			}catch(Exception e){
				DLog.e(TAG, " onWhatShouldDo()", e);
			}
			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try{
				if(mFragment != null && mFragment.get() != null){
					mFragment.get().togglePrgressBar(false);
					// The empty message is shown only when the adapter still exists and holds zero
					// rows, divider rows included.
					if(mFragment.get().mAvailableAdapter != null && mFragment.get().mAvailableAdapter.getCount() == 0){
						mFragment.get().mEmpatyMsg.setVisibility(View.VISIBLE);
					}else{
						mFragment.get().mEmpatyMsg.setVisibility(View.GONE);
					}
				}
			}catch(Exception e){
				DLog.e(TAG, " onAfterShouldDo()", e);
			}
		}
	}
}
