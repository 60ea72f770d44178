/*
 * Shows a pull-to-refresh list of products, filtered by a first and second category, an optional
 * brand and a sort order picked in a spinner. onCreate reads the launch command from the intent
 * and builds the views. It then either uses the category list the command carried or fetches one
 * in a background task before the first refresh. The fields firstCategoryString,
 * secondCategoryString and sortString are shared state: the category bar listener and the sort
 * spinner listener write them and call update(REFRESH), and iUpdatePullToRefresh reads them to
 * build each page request. Its after-hook then shows or hides the empty view.
 */
package com.ui.monyapp.main.activity;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.filter.CategoryProduct;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.adapter.ContentCategoryDetailAdapter;
import com.ui.monyapp.main.view.CategoryHorizontalListView;

import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.commerce.goods.entity.GoodsCategory;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.library.entity.request.type.RequestGetProducts;
import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.category.CategoryManager;
import me.velmevex.library.sns.category.type.CategoryType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Lists Product rows in a ListView through BaseListActivity, with page loading supplied by
 * iUpdatePullToRefresh, which onCreate registers.
 */
public class ProductCategoryDetailActivity extends BaseListActivity<Product, ListView> {

	private static final String TAG = ProductCategoryDetailActivity.class.getSimpleName();

	private ContentCategoryDetailAdapter adapter = null;
	private TextView categoryTitleTextView = null;
	private CategoryHorizontalListView categoryHorizontalListView = null;
	private View emptyViewLayout = null;
	private TextView emptyViewTextView = null;
	private ProgressBar progressbar = null;

	/**
	 * When null or empty, products come from the general product call; otherwise the
	 * brand-specific call is used with this uuid.
	 */
	private String brandUuid = null;
	/**
	 * Category tree for the horizontal category bar; if the launch command carries none, it is
	 * fetched over the network before any product request.
	 */
	private List<ProductCategory> productCategoryList = null;
	/**
	 * Current filter levels; null or empty means no filter at that level, and setCategoryTitle
	 * falls back the same way.
	 */
	private String firstCategoryString = null;
	private String secondCategoryString = null;
	/**
	 * Kept as the enum name and turned back with valueOf on each request; the initial score
	 * matches spinner position 0.
	 */
	private String sortString = RequestProductOrder.score.name();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_category_detail_activity_layout);

		// Every later step needs the command's fields, so without it the screen goes straight back
		// to the main screen and stops.
		try {
			if (getIntent() == null
					|| getIntent().getParcelableExtra(CommandOpenContentCategoryDetailActivity.class.getSimpleName()) == null) {
				onBackPressed();
				return;
			}

			CommandOpenContentCategoryDetailActivity command = (CommandOpenContentCategoryDetailActivity) getIntent()
					.getParcelableExtra(CommandOpenContentCategoryDetailActivity.class.getSimpleName());

			brandUuid = command.getBrandUuid();
			productCategoryList = command.getProductCategoryList();
			firstCategoryString = command.getFirstCategoryString();
			secondCategoryString = command.getSecondCategoryString();

			toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
			toolbar.setContentInsetsAbsolute(0, 0);
			setSupportActionBar(toolbar);
			toolbar.setToolbarTitle(getResources().getString(R.string.search_product));

			categoryTitleTextView = (TextView) findViewById(R.id.category_title_text);
			categoryHorizontalListView = (CategoryHorizontalListView) findViewById(R.id.category_horizontal_list_view);

			ListView listView = (ListView) findViewById(R.id.list_view);
			adapter = new ContentCategoryDetailAdapter(this, this);
			listView.setAdapter(adapter);

			SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
			swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

			emptyViewLayout = findViewById(R.id.empty_view_layout);
			emptyViewTextView = (TextView) findViewById(R.id.empty_view_text_view);
			progressbar = (ProgressBar) findViewById(R.id.progressbar);

			// setIndeterminateTintMode exists only from API 21, so the progress colour is applied
			// only there and older devices keep the default look.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
				progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2),
						PorterDuff.Mode.SRC_ATOP);
			}

			// Registers iUpdatePullToRefresh as the loader for this list before the sort spinner
			// is wired and before any update call.
			initPullViewLatest(adapter, swipeLayout, listView, null, iUpdatePullToRefresh, true, true, false);

			// The sort listener ignores its first selection callback, so wiring the spinner here
			// does not start an extra refresh.
			initSortCategory();

			// With no carried categories, the first product load waits for
			// requestProductCategoryData's onPostExecute to store the list and refresh.
			if (productCategoryList == null || productCategoryList.size() <= 0) {
				requestProductCategoryData();
			} else {
				initCategoryView();

				update(LoadListObjectType.REFRESH);
			}
		} catch (Exception e) {
			DLog.e(TAG, "on create error !!", e);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			Bundle b = new Bundle();
			b.putInt("INT_MAIN_TAB_POSITION", 0);
			startActivityIfNotExist(MainActivity.class, b);
			finish();
		} catch (Exception e) {
			DLog.e(TAG, "on back pressed error !!", e);
		}
	}

	/**
	 * Fetches the sns category tree on a background thread; onPostExecute runs on the main thread
	 * and either shows the empty view or stores the list, builds the bar and starts the first
	 * product refresh.
	 */
	private void requestProductCategoryData() {
		try {
			new AsyncTask<Void, Void, List<ProductCategory>>() {

				// Set only when the fetch throws NetworkErrorException; it picks which message the
				// empty view shows.
				private boolean isNetworkError = false;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

					try {
						if (progressbar != null) {
							progressbar.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						DLog.e(TAG, "on pre execute error", e);
					}
				}

				@Override
				protected List<ProductCategory> doInBackground(Void... params) {
					try {
						GoodsCategory goodsCategory = CategoryManager.getInstance()
								.getCategories(BasicDataManager.getInstance().getToken(), CategoryType.sns);

						// A null response is handled the same way as an empty list.
						if (goodsCategory == null) {
							return null;
						} else {
							return goodsCategory.getCategories();
						}
					} catch (NetworkErrorException e) {
						DLog.e(TAG, "get sns categories NetworkErrorException error", e);
						isNetworkError = true;
					} catch (ValidateTokenException e) {
						DLog.e(TAG, "get sns categories ValidateTokenException error", e);
					} catch (BadRequestException e) {
						DLog.e(TAG, "get sns categories BadRequestException error", e);
					}

					// Token-validation and bad-request failures end here with isNetworkError still
					// false, so the empty-category message is shown rather than the network one.
					return null;
				}

				@Override
				protected void onPostExecute(List<ProductCategory> result) {
					super.onPostExecute(result);

					try {
						if (progressbar != null) {
							progressbar.setVisibility(View.GONE);
						}

						// For example, an empty list with no network error shows
						// empty_category_list_item_message, and no product request is made at all.
						if (result == null || result.size() <= 0) {
							if (emptyViewLayout != null) {
								emptyViewLayout.setVisibility(View.VISIBLE);
							}

							if (isNetworkError) {
								if (emptyViewTextView != null) {
									emptyViewTextView
											.setText(R.string.network_error_exception_message);
								}
							} else {
								if (emptyViewTextView != null) {
									emptyViewTextView
											.setText(R.string.empty_category_list_item_message);
								}
							}
						} else {
							productCategoryList = result;

							initCategoryView();

							update(LoadListObjectType.REFRESH);
						}
					} catch (Exception e) {
						DLog.e(TAG, "on post execute error", e);
					}
				}
			}.execute();
		} catch (Exception e) {
			DLog.e(TAG, "request product category data error", e);
		}
	}

	/**
	 * Seeds the bar with the list and current selection, then sets the title; the listener keeps
	 * the filter fields and title in step with later picks.
	 */
	private void initCategoryView() {
		try {
			categoryHorizontalListView.initCategoryData(productCategoryList, firstCategoryString, secondCategoryString);
			categoryHorizontalListView.setListener(new CategoryHorizontalListView.CategoryChangeListener() {

				@Override
				public void onChange(String firstCategory, String secondCategory) {
					try {
						setCategoryTitle(firstCategory, secondCategory);

						// The fields must change before the refresh, because onWhatShouldDo reads
						// them when it builds the request.
						firstCategoryString = firstCategory;
						secondCategoryString = secondCategory;

						update(LoadListObjectType.REFRESH);
					} catch (Exception e) {
						DLog.e(TAG, "on change error", e);
					}
				}
			});
			setCategoryTitle(firstCategoryString, secondCategoryString);
		} catch (Exception e) {
			DLog.e(TAG, "category spinner set error", e);
		}
	}

	/**
	 * The deepest non-empty level wins: both set shows the second, only the first shows the first,
	 * and neither shows the all_category string.
	 */
	private void setCategoryTitle(String firstCategory, String secondCategory) {
		try {
			if (!TextUtils.isEmpty(firstCategory) && !TextUtils.isEmpty(secondCategory)) {
				categoryTitleTextView.setText(secondCategory);
			} else if (!TextUtils.isEmpty(firstCategory)) {
				categoryTitleTextView.setText(firstCategory);
			} else {
				categoryTitleTextView.setText(getString(R.string.all_category));
			}
		} catch (Exception e) {
			DLog.e(TAG, "set category title error", e);
		}
	}

	/**
	 * Supplies pages to the base list: onWhatShouldDo builds and sends one request per page, and
	 * onAfterShouldDo updates the progress bar and empty view.
	 */
	private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {

		// Reset at the start of each request and set only by NetworkErrorException, so
		// onAfterShouldDo reports the most recent load's failure type.
		private boolean isNetworkError = false;

		@Override
		public GetResult onWhatShouldDo(String previousCursor, boolean isRefresh) {
			try {
				isNetworkError = false;

				CategoryProduct categoryProduct = new CategoryProduct();
				// sortString is only ever set from RequestProductOrder names, so valueOf resolves
				// it.
				categoryProduct.setRequestProductOrder(RequestProductOrder.valueOf(sortString));

				// Each page asks for up to 10 products.
				categoryProduct.setLimit(10);

				if (!TextUtils.isEmpty(firstCategoryString)) {
					categoryProduct.setFirstCategory(firstCategoryString);
				}

				if (!TextUtils.isEmpty(secondCategoryString)) {
					categoryProduct.setSecondCategory(secondCategoryString);
				}

				Map<RequestGetProducts, Object> map = categoryProduct.getMap();

				// An empty previousCursor means a first page; otherwise the cursor is added so the
				// server continues after the previous page.
				if (map != null && !TextUtils.isEmpty(previousCursor)) {
					map.put(RequestGetProducts.cursor, previousCursor);
				}

				if (TextUtils.isEmpty(brandUuid)) {
					return ProductManager.getInstance()
							.getProducts(BasicDataManager.getInstance().getToken(), map);
				} else {
					return ProductManager.getInstance()
							.getProductsForBrand(BasicDataManager.getInstance().getToken(), brandUuid, map);
				}
			} catch (NetworkErrorException e) {
				DLog.w(TAG, "network error exception", e);
				isNetworkError = true;
			} catch (ValidateTokenException e) {
				DLog.e(TAG, "validate token exception", e);
			} catch (BadRequestException e) {
				DLog.e(TAG, "bad request exception", e);
			} catch (Exception e) {
				DLog.e(TAG, "on what should do error !!", e);
			}

			// Every failure path returns null instead of a result.
			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try {
				togglePrgressBar(false);

				DLog.d(TAG, "on after should do");

				// The empty view appears only when the adapter holds no rows; a failed later page
				// keeps earlier rows on screen and hides the empty view.
				if (adapter != null && adapter.getCount() <= 0) {

					if (emptyViewLayout != null) {
						emptyViewLayout.setVisibility(View.VISIBLE);
					}

					if (isNetworkError) {
						if (emptyViewTextView != null) {
							emptyViewTextView
									.setText(R.string.network_error_exception_message);
						}
					} else {
						if (emptyViewTextView != null) {
							emptyViewTextView
									.setText(R.string.empty_product_list_item_message);
						}
					}
				} else {
					if (emptyViewLayout != null) {
						emptyViewLayout.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "on after should do error", e);
			}
		}
	};

	private AdapterView.OnItemSelectedListener sortCategoryItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		// The first onItemSelected call, the one the spinner reports after setup, is skipped; only
		// later choices change the order and refresh.
		private boolean isSortFirst = true;

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (isSortFirst) {
				isSortFirst = false;
			} else {
				RequestProductOrder order = null;

				// Positions follow the entry order of R.array.category_spinner_new_product; a
				// position outside 0 to 5 leaves sortString unchanged but still refreshes.
				if (position == 0) {
					order = RequestProductOrder.score; // 추천순
				} else if (position == 1) {
					order = RequestProductOrder.ratingDesc; // 평점순
				} else if (position == 2) {
					order = RequestProductOrder.powerReviewCount; // 리뷰순
				} else if (position == 3) {
					order = RequestProductOrder.priceDesc; // 가격높은순
				} else if (position == 4) {
					order = RequestProductOrder.priceAsc; // 가격낮은순
				} else if (position == 5) {
					order = RequestProductOrder.createdAt; // 최신순
				}

				if (order != null) {
					sortString = order.name();
				}

				if (adapter != null) {
					adapter.setProductOrderInfo(order);
				}

				update(LoadListObjectType.REFRESH);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Fills the sort spinner from a string array and attaches sortCategoryItemSelectedListener.
	 */
	private void initSortCategory() {
		try {
			Spinner spinner = (Spinner) findViewById(R.id.sort_category_spinner);
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.category_order_spinner_text);
			arrayAdapter.setDropDownViewResource(R.layout.category_order_drop_down_text);
			spinner.setAdapter(arrayAdapter);
			spinner.setOnItemSelectedListener(sortCategoryItemSelectedListener);
			// The entries are added after the listener is attached, and their order must match the
			// position mapping in sortCategoryItemSelectedListener.
			arrayAdapter.addAll(this.getResources().getStringArray(R.array.category_spinner_new_product));
		} catch (Exception e) {
			DLog.e(TAG, "init sort category error", e);
		}
	}
}
