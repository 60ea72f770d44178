/*
 * Shows a paged timeline of review feed items, filtered by product category and ordered by a
 * chosen sort. onCreate wires the list, swipe refresh, progress bar and empty view, sets up the
 * sort spinner, and then fetches the sns category tree in an AsyncTask. When categories arrive, it
 * builds the horizontal category picker and triggers a refresh. Each load goes through
 * iUpdatePullToRefresh. It builds a request from the shared fields firstCategoryString,
 * secondCategoryString and sortString, then updates the empty view afterwards. The picker and the
 * spinner write those fields and call update(REFRESH), so every reload uses the latest selection.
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
import com.ui.monyapp.filter.CategoryArticle;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.adapter.FeedItemDetailAdapter;
import com.ui.monyapp.main.view.CategoryHorizontalListView;

import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.commerce.goods.entity.GoodsCategory;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.MonyException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FeedManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.category.CategoryManager;
import me.velmevex.library.sns.category.type.CategoryType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 상품 카테고리 리뷰 타임라인 Activity
 */

public class CategoryReviewActivity extends BaseListActivity<IFeedItem, ListView> {
    private static final String TAG = CategoryReviewActivity.class.getSimpleName();

    /**
     * Backs the list view, and onAfterShouldDo uses its item count to decide whether the empty
     * view is shown.
     */
    private FeedItemDetailAdapter adapter = null;

    private TextView categoryTitleTextView = null;
    private CategoryHorizontalListView categoryHorizontalListView = null;
    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;
    private ProgressBar progressbar = null;

    /**
     * Assigned only in the category task's onPostExecute, and only with a non-empty list.
     */
    private List<ProductCategory> productCategoryList = null;
    /**
     * The selected first and second category. A null or empty value adds no filter for that level,
     * and the picker's onChange overwrites both together.
     */
    private String firstCategoryString = null;
    private String secondCategoryString = null;
    /**
     * Holds the name of a RequestArticleOrder constant, starting at score. Each load converts it
     * back with valueOf, so it must always be a valid constant name.
     */
    private String sortString = RequestArticleOrder.score.name();

    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {
        // Reset at the start of each load and set on NetworkErrorException. onAfterShouldDo reads
        // it to pick the empty-view message.
        private boolean isNetworkError = false;

        @Override
        public GetResult onWhatShouldDo(String previousCursorString, boolean isRefresh) {

            try {
                isNetworkError = false;

                // 기본 필터 API 호출
                CategoryArticle categoryArticle = new CategoryArticle();

                // 정렬
                categoryArticle.setRequestArticleOrder(RequestArticleOrder.valueOf(sortString));

                // 조회 개수
                categoryArticle.setLimit(10);

                // 카테고리
                if ( !TextUtils.isEmpty(firstCategoryString) )
                    categoryArticle.setFirstCategory(firstCategoryString);

                if ( !TextUtils.isEmpty(secondCategoryString) )
                    categoryArticle.setSecondCategory(secondCategoryString);

                Map<RequestGetArticles, Object> getArticlesMap = categoryArticle.getMap();

                // If getMap returns null, the verb and cursor are skipped and null is passed on to
                // getIFeedItems.
                if (getArticlesMap != null) {
                    getArticlesMap.put(RequestGetArticles.verb, FeedType.powerreview);
                    // The cursor is added only when non-empty, so a load with no previous cursor
                    // carries no cursor entry.
                    if (!TextUtils.isEmpty(previousCursorString)) {
                        getArticlesMap.put(RequestGetArticles.cursor, previousCursorString);
                    }
                }

                Token token = BasicDataManager.getInstance().getToken();
                return FeedManager.getInstance().getIFeedItems(token, getArticlesMap);
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "network error", e);
                isNetworkError = true;
            } catch (MonyException e) {
                DLog.e(TAG, "error code : " + e.getErrorCode()
                    + " desc : " + e.getDescription(), e);
            } catch (Exception e) {
                DLog.e(TAG, "on what should do error !!", e);
            }
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                togglePrgressBar(false);
                DLog.d(TAG, "on after should do");

                // The empty view shows only for a non-null adapter with zero items. It then reads
                // as a network error if the last load failed that way, otherwise as an empty feed.
                if ( adapter == null || adapter.getCount() > 0 ) {
                    if ( emptyViewLayout != null )
                        emptyViewLayout.setVisibility(View.GONE);
                } else {
                    if ( emptyViewLayout != null )
                        emptyViewLayout.setVisibility(View.VISIBLE);

                    if ( isNetworkError ) {
                        if ( emptyViewTextView != null )
                            emptyViewTextView.setText(R.string.network_error_exception_message);
                    } else
                        if ( emptyViewTextView != null )
                            emptyViewTextView.setText(R.string.empty_feed_list_item_message);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on after should do error", e);
            }
        }
    };
    private AdapterView.OnItemSelectedListener sortCategoryItemSelectedListener =
        new AdapterView.OnItemSelectedListener() {

            // The Spinner reports its initial selection once it is laid out. Swallowing that first
            // callback keeps screen creation from starting an extra refresh.
            boolean isSortFirst = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ( isSortFirst ) {
                    isSortFirst = false;
                } else {
                    RequestArticleOrder requestArticleOrder = null;

                    // Position 0 maps to score and 1 to createdAt, matching the order of the
                    // string array loaded in initSortCategory. Any other position leaves
                    // sortString unchanged but still refreshes.
                    if ( position == 0 ) {
                        requestArticleOrder = RequestArticleOrder.score;
                    } else if ( position == 1 ) {
                        requestArticleOrder = RequestArticleOrder.createdAt;
                    }

                    if (requestArticleOrder != null) {
                        sortString = requestArticleOrder.name();
                    }

                    update(LoadListObjectType.REFRESH);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside the try, so a layout inflation failure propagates instead of being logged.
        setContentView(R.layout.category_review_detail_activity_layout);

        try {
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setContentInsetsAbsolute(0, 0);
            setSupportActionBar(toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.category_review_activity_title));

            categoryTitleTextView = (TextView) findViewById(R.id.category_title_text);
            categoryHorizontalListView = (CategoryHorizontalListView) findViewById(R.id.category_horizontal_list_view);
            ListView listView = (ListView) findViewById(R.id.list_view);
            adapter = new FeedItemDetailAdapter(this, this);
            listView.setAdapter(adapter);

            SwipeRefreshLayout swipeRefreshLayout =
                (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            emptyViewLayout = findViewById(R.id.empty_view_layout);
            emptyViewTextView = (TextView) findViewById(R.id.empty_view_text_view);
            progressbar = (ProgressBar) findViewById(R.id.progressbar);
            // setIndeterminateTintMode exists only from Lollipop (API 21), so older devices keep
            // the default spinner colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressbar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            // Registers the adapter, swipe layout, list view and iUpdatePullToRefresh as the
            // loader for the base list logic.
            initPullViewLatest(adapter, swipeRefreshLayout, listView, null, iUpdatePullToRefresh,
                true, true, false);

            initSortCategory();

            // 상품 카테고리 데이터 관련 처리
            if ( productCategoryList == null || productCategoryList.size() <= 0 ) {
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
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "CategoryReviewListScreen");
    }

    /**
     * Back does not use the default behaviour. It opens MainActivity on tab 0, only if not already
     * present, and then closes this screen.
     */
    @Override
    public void onBackPressed() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("INT_MAIN_TAB_POSITION", 0);
            startActivityIfNotExist(MainActivity.class, bundle);
            finish();
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }

    // region category data

    private void requestProductCategoryData() {
        try {
            AsyncTask<Void, Void, List<ProductCategory>> categoryAsyncTask =
                new AsyncTask<Void, Void, List<ProductCategory>>() {
                    private boolean isNetworkError = false;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        try {
                            if (progressbar != null)
                                progressbar.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            DLog.e(TAG, "on pre execute error", e);
                        }
                    }

                    @Override
                    protected List<ProductCategory> doInBackground(Void... params) {

                        try {
                            GoodsCategory goodsCategory = CategoryManager.getInstance()
                                .getCategories(BasicDataManager.getInstance()
                                    .getToken(), CategoryType.sns);

                            if (goodsCategory != null) {
                                // A null GoodsCategory falls through to return null, which
                                // onPostExecute treats like an empty result.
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

                        return null;
                    }

                    @Override
                    protected void onPostExecute(List<ProductCategory> productCategories) {
                        super.onPostExecute(productCategories);
                        try {
                            if (progressbar != null)
                                progressbar.setVisibility(View.GONE);

                            // An empty list is handled the same as a failure, so the picker is
                            // never built without categories.
                            if (productCategories != null &&
                                productCategories.size() > 0) {
                                productCategoryList = productCategories;
                                initCategoryView();
                                update(LoadListObjectType.REFRESH);
                            } else {
                                if (emptyViewLayout != null)
                                    emptyViewLayout.setVisibility(View.VISIBLE);

                                // The network-error message wins over the empty-category message
                                // only when doInBackground caught NetworkErrorException.
                                if (isNetworkError) {
                                    if (emptyViewTextView != null)
                                        emptyViewTextView.setText(R.string.network_error_exception_message);
                                } else if (emptyViewTextView != null)
                                    emptyViewTextView.setText(R.string.empty_category_list_item_message);
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "on post execute error", e);
                        }
                    }
                };

            categoryAsyncTask.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request product category data error", e);
        }
    }

    /**
     * Seeds the picker with the loaded categories and the current selection. It registers a
     * listener that updates the title, then the shared fields, then refreshes, so the reload reads
     * the new selection. The final call shows the initial title.
     */
    private void initCategoryView() {
        try {
            categoryHorizontalListView.initCategoryData(productCategoryList, firstCategoryString,
                secondCategoryString);
            categoryHorizontalListView
                .setListener(new CategoryHorizontalListView.CategoryChangeListener() {
                    @Override
                    public void onChange(String firstCategory, String secondCategory) {
                        try {
                            setCategoryTitle(firstCategory, secondCategory);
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
     * Chooses the title from the selection. With both values set it shows the second, for example
     * ("Food", "Snack") shows "Snack". An empty first shows the all-category string even when the
     * second is set. Otherwise it shows the first, for example ("Food", "") shows "Food".
     */
    private void setCategoryTitle(String firstCategory, String secondCategory) {
        try {
            String selectedCategory;

            if (!TextUtils.isEmpty(firstCategory) && !TextUtils.isEmpty(secondCategory)) {
                selectedCategory = secondCategory;
            } else if (TextUtils.isEmpty(firstCategory)) {
                selectedCategory = getString(R.string.all_category);
            } else {
                selectedCategory = firstCategory;
            }
            categoryTitleTextView.setText(selectedCategory);
        } catch (Exception e) {
            DLog.e(TAG, "set category title error", e);
        }
    }

    private void initSortCategory() {
        try {
            // The listener is attached before the items are added. Adding items later produces the
            // initial selection callback that isSortFirst ignores.
            Spinner sortSpinner = (Spinner) findViewById(R.id.sort_category_spinner);
            ArrayAdapter<String> sortSpinnerAdapter =
                new ArrayAdapter<String>(this, R.layout.category_order_spinner_text);
            sortSpinnerAdapter.setDropDownViewResource(R.layout.category_order_drop_down_text);
            sortSpinner.setAdapter(sortSpinnerAdapter);

            sortSpinner.setOnItemSelectedListener(sortCategoryItemSelectedListener);

            // The entries' order sets the positions the listener maps: entry 0 is score and entry
            // 1 is createdAt.
            sortSpinnerAdapter.addAll(getResources()
                .getStringArray(R.array.category_recommended_product));
        } catch (Exception e) {
            DLog.e(TAG, "init sort category error", e);
        }
    }

    // endregion
}
