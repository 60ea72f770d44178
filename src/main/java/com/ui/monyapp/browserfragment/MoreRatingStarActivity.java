/*
 * Screen listing products for rating, under a titled toolbar. onCreate builds the list and
 * adapter, registers a pull-to-refresh loader with BaseListActivity through initPullViewLatest,
 * and then starts the first REFRESH load. The loader callback fetches products and returns them to
 * the base class, which fills MoreListAdapter. The adapter keeps its own product list and builds a
 * ProductRateView for each row. onResume reports the screen name to analytics on every resume.
 */
package com.ui.monyapp.browserfragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.product.view.ProductRateView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class MoreRatingStarActivity extends BaseListActivity<Product, ListView> {
	private static final String TAG = "MoreRatingStarActivity";

	private ListView moreList;
	private MoreListAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_more_listview);

		toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
		toolbar.setToolbarTitle(getResources().getString(R.string.broswer_register_rating_star));
		setSupportActionBar(toolbar);

		mAdapter = new MoreListAdapter(this, R.layout.browser_more_listview);
		moreList = (ListView) findViewById(R.id.moreList);
		moreList.setAdapter(mAdapter);

		initPullViewLatest(mAdapter, null, moreList, null, new IUpdatePullToRefresh<Product>() {

			@Override
			public void onAfterShouldDo() {
			}

			// after and isNewPoint are ignored, so every call fetches the same first 10 rating
			// products for the current token. Returning null on any failure tells the base class
			// there is no result. A fixed previous-cursor string is set on every successful
			// result.
			@Override
			public GetResult<Product> onWhatShouldDo(String after,
					boolean isNewPoint) {
				try {
					List<Product> list = ProductManager.getInstance().getRatingProducts(BasicDataManager.getInstance().getToken(), 10);
					GetResult<Product> result = new GetResult<Product>();
					result.setEntities(list);
					result.setPreviousCursor("for_load_next");
					return result;
				} catch (NetworkErrorException e) {
					UserLog.w(TAG, "network error", e);
					return null;
				} catch (Exception e) {
					UserLog.e(TAG, " onWhatShouldDo()", e);
					return null;
				}
			}
		}, true, true, false);

		update(LoadListObjectType.REFRESH);
	}

	/**
	 * add, addAll, clear, getCount and getItem are overridden to use productData instead of
	 * ArrayAdapter's own storage. They must stay overridden together, or counts and items will
	 * disagree.
	 */
	public static class MoreListAdapter extends ArrayAdapter<Product> {
		private List<Product> productData = new ArrayList<Product>();
		/**
		 * Weakly holds the activity, which the constructor receives as a RecycledImageActivity and
		 * uses as the image loader handed to each new row view.
		 */
		protected WeakReference<IRecycleUtils> mRecycledUtils = null;

		@SuppressWarnings("unused")
		public MoreListAdapter(RecycledImageActivity context, int resource) {
			super(context, resource);
			this.mRecycledUtils = new WeakReference<IRecycleUtils>(context);
		}

		@Override
		public int getCount() {
			return productData.size();
		}

		@Override
		public Product getItem(int position) {
			return productData.get(position);
		}

		@Override
		public void add(Product object) {
			productData.add(object);
		}

		@Override
		public void addAll(Collection<? extends Product> collection) {
			productData.addAll(collection);
		}

		@Override
		public void clear() {
			productData.clear();
		}

		/**
		 * View items
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				Product entity = getItem(position);
				ProductRateView view = null;
				// Any convertView that is not a ProductRateView, null included, is replaced by a
				// new view wired to the image loader. A recycled row keeps the loader it was given
				// when it was created.
				if (!(convertView instanceof ProductRateView)) {
					view = new ProductRateView(getContext());
					view.setRecycledImageUtils(this.mRecycledUtils.get());
				} else {
					view = (ProductRateView) convertView;
				}
				view.updateData(entity);
				// Passes the first index 0, the last index getCount()-1 and the current position,
				// so the card background can differ for first, middle and last rows. With 3 items,
				// positions 0, 1 and 2 are compared against a last index of 2.
				CardBackgroundUtil.getInstance().setBackgroundCard(view, 0, getCount() - 1, position);
				return view;
			} catch (Exception e) {
				UserLog.e(TAG, " getView()", e);
				// On any failure an empty, hidden view is returned, so the list still gets a
				// non-null row.
				return StaticUtils.getEmptyGoneView(getContext());
			}
		}

		@Override
		public long getItemId(int position) {
			// Ids are only positions, so they do not follow a product across reloads.
			return position;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserLog.sendCurrentScreenName(this, "RatingProductListScreen");
	}

}
