/*
 * Lists a product's power reviews with pull-to-refresh under a review filter header. A category,
 * read from the fragment arguments or passed to refresh, provides the request map and the product
 * uuid. The updatePullToRefresh callback, handed to initPullViewLatest in onCreateView, requests
 * each page with the user's token and cursor. If the adapter stays empty, the callback inserts a
 * NoResultData marker, and the adapter turns that marker into a no-result view instead of a review
 * card.
 */
package com.ui.monyapp.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.SimplePowerReviewView;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.filter.ReviewFilterView;
import com.ui.monyapp.search.view.SearchNoResultView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.Map;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class ProductRecommendedPowerReviewFragment extends BaseListFragment<Feed,ListView> implements IRefreshListener {

	private static final String TAG = "ProductRecommendedPowerReviewFragment";
	
	private ListView listView = null;
	
	private PowerReviewAdapter adapter = null;
	
	/**
	 * Active filter, null until the arguments or refresh supply it; loading while it is null
	 * throws in onWhatShouldDo and yields a null result.
	 */
	protected CategoryDefaultArticle mCurrentCategory = null;
	
	private ReviewFilterView review_search_filter_view = null;
	
	//for pull to refresh view
	private SwipeRefreshLayout swipeLayout = null;
	

	private IUpdatePullToRefresh<Feed> updatePullToRefresh = new IUpdatePullToRefresh<Feed>() {

		@Override
		public GetResult<Feed> onWhatShouldDo(final String previousCursor, final boolean isRefresh) {
			try {
				// Only a non-empty previousCursor is put into the map. A first request with null
				// or "" goes out without one, while a later request carries the earlier cursor
				// under RequestGetArticles.cursor.
				Map<RequestGetArticles, Object> map = mCurrentCategory.getMap();
				if(map != null && !TextUtils.isEmpty(previousCursor))
					map.put(RequestGetArticles.cursor,previousCursor);
				return FeedManager.getInstance().getProductOtherLanguageReviews(BasicDataManager.getInstance().getToken(),mCurrentCategory.getProductUuid(), map);
			} catch (NetworkErrorException e) {
				UserLog.w(TAG, "get product other language reviews network error", e);
			} catch (Exception e) {
				UserLog.e(TAG,"on what should do error !!" , e);
			}
			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try {
				// When no rows are present, for instance after an empty first page, one marker row
				// is added so the list shows the no-result view.
				if (adapter != null && adapter.getCount() == 0)
					adapter.add(new NoResultData());
			} catch (Exception e) {
				UserLog.e(TAG,"on after should do error !!" , e);
			}
		}

	};
	
	@Override
	public void setRefreshFinishListener(IRefreshFinishListener refreshFinishListener) {
	}

	@Override
	public void refresh(CategoryDefaultArticle category,final boolean isInitPopup) {
	try{
		mCurrentCategory = category;
		update(LoadListObjectType.REFRESH);
	}catch(Exception e){
		UserLog.e(TAG,"refresh error !!",e);
	}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		try {
			// The argument key is the simple class name "CategoryDefaultArticle", which the code
			// that builds the arguments must match.
			if(getArguments() != null && getArguments().containsKey(CategoryDefaultArticle.class.getSimpleName()))
				mCurrentCategory = (CategoryDefaultArticle) getArguments().getParcelable(CategoryDefaultArticle.class.getSimpleName());
			
			View result = inflater.inflate(R.layout.basic_list_layout, container, false);
			listView = (ListView) result.findViewById(R.id.list_view);
			// The -1 resource id is never used, since getView creates every row itself.
			adapter = new PowerReviewAdapter(getActivity(),-1);
			swipeLayout = (SwipeRefreshLayout) result.findViewById(R.id.swipe_layout);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

			//add review_search_filter_view
			if (listView.getHeaderViewsCount() == 0) {
				review_search_filter_view = new ReviewFilterView(getActivity());
				review_search_filter_view.setBackgroundColor(getResources().getColor(R.color.white));
				review_search_filter_view.setRefreshSetter(this);
				if (mCurrentCategory != null)
					review_search_filter_view.updateData(mCurrentCategory);

				listView.addHeaderView(review_search_filter_view);
			}

			listView.setAdapter(adapter);
			
			// Connects the adapter, list and swipe layout to the pull-to-refresh loader, then
			// requests the first load right away.
			initPullViewLatest(adapter, swipeLayout, listView, null, updatePullToRefresh, true, true, false);
			
			update(LoadListObjectType.REFRESH);

			return result;
		} catch (Exception e) {
			// On any failure the error is logged and null is returned, leaving the fragment with
			// no view.
			UserLog.e(TAG,"on create view error !!",e);
		}
		return null;
	}
	
	/**
	 * Uses two row types, 0 for the NoResultData marker and 1 for review cards. getViewTypeCount
	 * must match the number of values getItemViewType returns, or ListView recycling breaks.
	 */
	private class PowerReviewAdapter extends ArrayAdapter<Feed> {
		public PowerReviewAdapter(Context context, int resource) {
			super(context, resource);
		}
		
		@Override
		public int getItemViewType(int position) {
			if(getItem(position) instanceof NoResultData)
				return 0;
			
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// The no-result view is always built new and never reused.
				if (getItemViewType(position) == 0)
					return new SearchNoResultView(getContext());
				
				// Reuses an existing card; otherwise, for null or another view type, it creates
				// one that shares this fragment's image recycling. Unlike the mini review list,
				// every non-marker item is passed to updateData without a type check.
				if(!(convertView instanceof SimplePowerReviewView)) {
					convertView = new SimplePowerReviewView(getContext());
					((SimplePowerReviewView) convertView).setRecycledImageUtils(ProductRecommendedPowerReviewFragment.this);
				}
				((SimplePowerReviewView) convertView).updateData(getItem(position));

				CardBackgroundUtil.getInstance().setBackgroundRect(convertView);

				return convertView;
			} catch (Exception e) {
				UserLog.e(TAG,"get view error !!" , e);
			}
			// Returned only after an exception, so the list never gets a null view.
			return StaticUtils.getEmptyGoneView(getContext());
		}
	}

	/**
	 * Empty subclass that serves only as the marker for the no-result row.
	 */
	private class NoResultData extends PowerReview {}

}
