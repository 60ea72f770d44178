/*
 * Shows product search results for the current search keyword in a pull-to-refresh list, with up
 * to three matching brands in a header list above them. A BrandAsyncTask fetches the brands and,
 * when it finishes, adds the header back and sets the product adapter on the list again. Product
 * pages come from the IUpdatePullToRefresh callback, which the base list fragment calls with a
 * paging cursor. After a refresh, that callback inserts a marker row: a filter spinner at position
 * 0 when anything was found, or a no-result row when neither brands nor products came back. It
 * also shows or hides the product registration request layout. Both adapters choose each row's
 * view from the marker class the item is an instance of.
 */
package com.ui.monyapp.search.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListenerProduct;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.data.ArticleMoreTitleData;
import com.ui.monyapp.article.view.ArticleMoreTitleView;
import com.ui.monyapp.brand.view.RankingProductView;
import com.ui.monyapp.command.openactivity.CommandOpenRequestProductActivity;
import com.ui.monyapp.filter.CategoryProduct;
import com.ui.monyapp.filter.SpinnerProduct;
import com.ui.monyapp.product.view.BrandCountView;
import com.ui.monyapp.search.view.SearchNoResultView;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.brand.type.RequestBrandOrder;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetBrands;
import me.velmevex.library.entity.request.type.RequestGetProducts;
import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.BrandManager;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class SearchResultProductFragment extends BaseListFragment<Product, ListView>
		implements IRefreshListenerProduct, PagerSlidingTabStrip.OnScrollingToTopListener {
	private static final String TAG = "SearchResultProductFragment";

	private ListView listView = null;
	private ProductAdapter adapter = null;
	/**
	 * Query parameters for products. The fetch callback writes the search keyword into it, and the
	 * filter spinner row is given it through updateData.
	 */
	private CategoryProduct mCurrentCategory = null;
	private ListView headerListView = null;
	private BrandAdapter brandAdapter = null;

	private SwipeRefreshLayout swipeLayout = null;
	private View header = null;

	private View productRegistrationRequestLayout = null;
	private Button productRegistrationRequestButton = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_result_product_fragment_layout, container, false);

		try {
			// First load is sorted by score and asks for pages of 10 products.
			mCurrentCategory = new CategoryProduct();
			mCurrentCategory.setRequestProductOrder(RequestProductOrder.score);
			mCurrentCategory.setLimit(10);

			listView = (ListView) view.findViewById(R.id.list_view);
			adapter = new ProductAdapter(getActivity(), -1);
			listView.setHeaderDividersEnabled(false);

			swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

			productRegistrationRequestLayout =
					view.findViewById(R.id.product_registration_request_layout);

			productRegistrationRequestButton =
					(Button) view.findViewById(R.id.product_registration_request_button);
			productRegistrationRequestButton.setTypeface(
					TypefaceUtil.getNotoSansMediumTypeface(getContext()));

			productRegistrationRequestButton
					.setOnClickListener(requestButtonClickListener);

			header = LayoutInflater.from(getActivity())
					.inflate(R.layout.search_result_product_listview_header, listView, false);

			headerListView = (ListView) header.findViewById(R.id.header_list_view);

			brandAdapter = new BrandAdapter(getActivity(), -1);
			headerListView.setAdapter(brandAdapter);
			// The header is removed before each brand lookup; BrandAsyncTask.onPostExecute adds it
			// back once the brands are in.
			listView.removeHeaderView(header);

			// The brand lookup runs in the background alongside the product load, both keyed by
			// the same current keyword.
			new BrandAsyncTask().execute(SearchResultTagFragment.getCurrentKeyword());

			initPullViewLatest(adapter, swipeLayout, listView, null,
					updatePullToRefresh, true, true, false);

			// When the fragment was flagged stale before its view existed, it refreshes right away
			// and clears the flag so update does not repeat the brand lookup.
			if(isNeedUpdate()) {
				super.update(LoadListObjectType.REFRESH);
				setIsNeedUpdate(false);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "on create view error !!", e);
		}

		return view;
	}

	@Override
	public void update(LoadListObjectType type) {
		try {
			if(isNeedUpdate()) {
				// Only a stale fragment reloads its brand header; the product reload through
				// super.update happens either way.
				listView.removeHeaderView(header);
				new BrandAsyncTask().execute(SearchResultTagFragment.getCurrentKeyword());
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update error !!", e);
		}

		super.update(type);
	}

	@Override
	public void onSelected() {
		try {
			// Same brand reload as in update, done when the tab is selected while flagged stale.
			if(isNeedUpdate()) {
				listView.removeHeaderView(header);
				new BrandAsyncTask().execute(SearchResultTagFragment.getCurrentKeyword());
			}
		} catch (Exception e) {
			UserLog.e(TAG, "on selected error !!", e);
		}

		super.onSelected();
	}

	@Override
	public void refresh(Object category, boolean isInitPopup) {
		try {
			// Only CategoryProduct triggers a reload, and the argument's values are not copied:
			// the reload uses mCurrentCategory. isInitPopup is ignored.
			if (category instanceof CategoryProduct) {
				update(LoadListObjectType.REFRESH);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "refresh error !!", e);
		}
	}

	@Override
	public void onScrollingToTop(int currentPagePosition) {
		if (listView == null) {
			return;
		}

		// The smooth scroll animates toward the top. The delayed setSelection(0) then places the
		// list exactly at row 0 after 200 ms.
		listView.smoothScrollToPosition(0);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(0);
			}
		}, 200);
	}

	@Override
	public void setRefreshFinishListener(IRefreshFinishListener refreshFinishListener) {
	}

	private IUpdatePullToRefresh<Product> updatePullToRefresh =
			new IUpdatePullToRefresh<Product>() {
		// These remember the keyword and refresh flag of the last fetch, so onAfterShouldDo, which
		// takes no arguments, can use them.
		public String searchKeyword = null;
		private boolean isRefresh = false;
		@Override
		public GetResult<Product> onWhatShouldDo(String strCursor, boolean isRefresh) {
			try {
				searchKeyword = SearchResultTagFragment.getCurrentKeyword();
				this.isRefresh = isRefresh;
				mCurrentCategory.setSearch(searchKeyword);

				Map<RequestGetProducts, Object> map = mCurrentCategory.getMap();
				// A cursor is added only for later pages; an empty or null cursor means the first
				// page is requested.
				if (map != null && !TextUtils.isEmpty(strCursor)) {
					map.put(RequestGetProducts.cursor, strCursor);
				}

				return ProductManager.getInstance().getProducts(
						BasicDataManager.getInstance().getToken(), map);
			} catch (NetworkErrorException e) {
				UserLog.w(TAG, "get products network error", e);
			} catch (Exception e) {
				UserLog.e(TAG, "on what should do error !!", e);
			}

			// Reached on a network or other error, so the base fragment receives null instead of a
			// result.
			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try {
				if(isRefresh) {
					boolean isProductResult = true;
					// Products count as found unless the adapter is empty. A null adapter also
					// leaves this true.
					if (adapter != null && adapter.getCount() == 0) {
						isProductResult = false;
					}

					boolean isBrandResult = false;
					if (brandAdapter != null) {
						// The title row alone does not count; at least one real Brand item must be
						// in the header.
						for (int i = 0; i < brandAdapter.getCount(); i++) {
							if (brandAdapter.getItem(i) instanceof Brand) {
								isBrandResult = true;
							}
						}
					}


					if (adapter != null) {
						if (isProductResult) {
							// 검색 결과 있음
							if (productRegistrationRequestLayout != null) {
								productRegistrationRequestLayout.setVisibility(View.INVISIBLE);
							}
						} else {
							// 검색 결과 없음
							if (productRegistrationRequestLayout != null) {
								productRegistrationRequestLayout.setVisibility(View.VISIBLE);
							}
						}

						// Example: header with a title and two brands and no products gives
						// isBrandResult true and isProductResult false. No no-result row is added,
						// and because the adapter is empty no filter row is added either. The
						// registration layout stays visible.
						if (!isBrandResult && !isProductResult) {
							NoResultData data = new NoResultData();
							data.setSearchKeyword(searchKeyword);
							adapter.add(data);
						} else if(adapter.getCount() > 0) {
							// The filter row goes at index 0, shifting products to index 1 and up,
							// which is why getView passes position - 1.
							adapter.insert(new FilterData(), 0);
						}
					}
				}
			} catch (Exception e) {
				UserLog.e(TAG, "on after should do error !!", e);
			}
		}
	};

	/**
	 * Resource -1 is never inflated because getView builds every row itself.
	 */
	private class ProductAdapter extends ArrayAdapter<Product> {
		public ProductAdapter(Context context, int resource) {
			super(context, resource);
		}

		@Override
		public int getItemViewType(int position) {
			if (getItem(position) instanceof NoResultData) {
				return 0;
			} else if (getItem(position) instanceof FilterData) {
				return 1;
			}

			return 2;
		}

		@Override
		public int getViewTypeCount() {	return 3; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				Product data = getItem(position);
				int type = getItemViewType(position);

				if (type == 0) {
					String searchKeyword= null;
					if (data instanceof NoResultData) {
						searchKeyword = ((NoResultData) data).getSearchKeyword();
					}
					// The no-result view is built anew each time instead of reusing convertView.
					SearchNoResultView view = new SearchNoResultView(getContext());
					view.setSearchKeyword(searchKeyword);

					convertView = view;
				} else if (type == 1) {
					// A recycled view is reused only if it already is a SpinnerProduct; otherwise
					// a new one is built and wired to this fragment for refresh calls.
					if (!(convertView instanceof SpinnerProduct)) {
						convertView = new SpinnerProduct(getContext());
						((SpinnerProduct) convertView).isSearch(true);
						((SpinnerProduct) convertView).setRefreshListener(
								SearchResultProductFragment.this);

						// getResources throws IllegalStateException when the fragment is detached,
						// so padding is applied only while added. Example: 8 dp at density 2.0
						// gives 16 px on each side.
						if (isAdded()) {
							DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
							int actualPadding = (int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);

							convertView.setPadding(
									actualPadding, actualPadding, actualPadding, actualPadding);
						}
					}

					((SpinnerProduct) convertView).updateData(mCurrentCategory);
				} else {
					if (!(convertView instanceof RankingProductView)) {
						convertView = new RankingProductView(getContext());

						((RankingProductView) convertView)
								.setRecycledImageUtils(SearchResultProductFragment.this);
					}
					((RankingProductView) convertView).setProductListPosition(position - 1);
					((RankingProductView) convertView).updateData(data);
				}

				return convertView;
			} catch (Exception e) {
				UserLog.e(TAG, "get view error !!", e);
			}

			// Any exception while building a row yields an empty gone view instead of crashing the
			// list.
			return StaticUtils.getEmptyGoneView(getContext());
		}
	}

	/**
	 * FilterData and NoResultData carry no product data; they are only markers told apart with
	 * instanceof.
	 */
	private static class FilterData extends Product { }

	private class NoResultData extends Product {
		private String searchKeyword = null;

		public void setSearchKeyword(String searchKeyword) {
			this.searchKeyword = searchKeyword;
		}

		public String getSearchKeyword() {
			return searchKeyword;
		}
	}

	/**
	 * Holds Object because the header mixes a title row with Brand rows.
	 */
	private class BrandAdapter extends ArrayAdapter<Object> {
		public BrandAdapter(Context context, int resource) {
			super(context, resource);
		}

		@Override
		public int getItemViewType(int position) {
			if (getItem(position) instanceof BrandTitleData) {
				return 0;
			} else if (getItem(position) instanceof Brand) {
				return 1;
			}

			return super.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			// Two row kinds: the brand title and a brand entry.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				int type = getItemViewType(position);

				if (type == 0) {
					if (!(convertView instanceof ArticleMoreTitleView)) {
						convertView = new ArticleMoreTitleView(getContext());
					}

					((ArticleMoreTitleView) convertView)
							.updateData((ArticleMoreTitleData) getItem(position));
				} else if (type == 1) {
					if (!(convertView instanceof BrandCountView)) {
						convertView = new BrandCountView(getContext());
						// getResources can throw IllegalStateException when the fragment is
						// detached, which the catch below logs as a warning.
						convertView.setBackgroundColor(getResources().getColor(R.color.white));

						((BrandCountView) convertView)
								.setRecycledImageUtils(SearchResultProductFragment.this);
					}

					((BrandCountView) convertView).updateData((Brand) getItem(position));
				} else {
					return StaticUtils.getEmptyGoneView(getContext());
				}

				return convertView;
			} catch (IllegalStateException e) {
				UserLog.w(TAG, "not attached to activity..", e);
			} catch (Exception e) {
				UserLog.e(TAG, "get view error !!", e);
			}

			return StaticUtils.getEmptyGoneView(getContext());
		}
	}

	/**
	 * Marker subclass so the title row can be told apart from other ArticleMoreTitleData.
	 */
	private static class BrandTitleData extends ArticleMoreTitleData {
		public BrandTitleData(String title) {
			super(title);
		}
	}

	private class BrandAsyncTask extends AsyncTask<String, Void, List<Brand>> {
		@Override
		protected List<Brand> doInBackground(String... params) {
			try {
				// A missing or empty keyword returns null, which onPostExecute treats as no
				// brands.
				if (params.length < 1) {
					UserLog.d(TAG, "param length error, size : " + params.length);
					return null;
				}

				if (params[0] == null || params[0].isEmpty()) {
					UserLog.d(TAG, "brand search keyword is empty!!");
					return null;
				}

				Map<RequestGetBrands, Object> map = new HashMap<>();
				map.put(RequestGetBrands.search, params[0]);
				// At most three brands, ordered by name.
				map.put(RequestGetBrands.limit, 3);
				map.put(RequestGetBrands.order, RequestBrandOrder.name);

				GetResult<Brand> brands = BrandManager.getInstance().getBrands(
						BasicDataManager.getInstance().getToken(), map);

				if (brands == null) {
					UserLog.d(TAG, "brand search result is empty!! keyword : "+ params[0]);
					return null;
				}

				return brands.getEntities();
			} catch (NetworkErrorException e) {
				UserLog.w(TAG, "get brands network error", e);
			} catch (Exception e) {
				UserLog.w(TAG, "brand search error", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(List<Brand> result) {
			try {
				if (brandAdapter != null) {
					// Cleared first so brands from an earlier keyword never stay in the header.
					brandAdapter.clear();
				}

				// With no brands the header is still added, holding no rows, so the list layout is
				// the same in both branches.
				if (result == null || result.size() == 0) {
					brandAdapter.notifyDataSetChanged();

					// header 가 비었을 경우 add
					listView.addHeaderView(header);

					// Setting the adapter again after addHeaderView makes the ListView wrap it
					// together with the newly added header.
					listView.setAdapter(adapter);

					StaticUtils.setListViewHeightBasedOnItems(headerListView);

					return;
				}

				// The title row comes first, then the brands; three brands give four header rows.
				brandAdapter.add(new BrandTitleData(
						MonyApplication.getThis().getString(R.string.type_brand)));
				brandAdapter.addAll(result);

				listView.addHeaderView(header);
				listView.setHeaderDividersEnabled(false);

				brandAdapter.notifyDataSetChanged();

				listView.setAdapter(adapter);

				// Runs after notifyDataSetChanged so it works on the header list's new rows.
				StaticUtils.setListViewHeightBasedOnItems(headerListView);
			} catch (Exception e) {
				UserLog.e(TAG, "on post execute error !!", e);
			}
		}
	}

	private View.OnClickListener requestButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Opens the product request screen, offered while the search has no product
				// results.
				new CommandOpenRequestProductActivity(getContext()).execute();
			} catch (Exception e) {
				UserLog.e(TAG, "request button click error", e);
			}
		}
	};
}
