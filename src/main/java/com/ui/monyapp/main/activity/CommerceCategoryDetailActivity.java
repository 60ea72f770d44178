/*
 * Shows a paged list of goods for one commerce category and lets the user narrow it by
 * sub-category and change its sort order. onCreate reads the category data from the launching
 * command extra and builds the views. It then registers iUpdatePullToRefresh with the base list
 * class and requests the first page. The horizontal category list and the sort spinner both write
 * into the shared filter fields (secondCategoryString, thirdCategoryString, sortString) and
 * trigger a refresh, which the loader reads on its next request. After each load, the title count
 * and the empty view are updated from state the loader leaves behind.
 */
package com.ui.monyapp.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommerceCategoryDetailActivity;
import com.ui.monyapp.main.adapter.CommerceCategoryDetailAdapter;
import com.ui.monyapp.main.view.CategoryHorizontalListView;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.library.entity.request.type.RequestGetGoods;
import me.velmevex.library.entity.request.type.RequestGoodsOrder;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.GoodsManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 커머스 카테고리 상세 화면
 *
 */
public class CommerceCategoryDetailActivity extends BaseListActivity<Goods, ListView> {
    /**
     * Tag passed to every DLog call in this class.
     */
    private static final String TAG = "CommerceCategoryDetailActivity";

    /**
     * 로딩 레이아웃
     */
    protected SwipeRefreshLayout swipeLayout = null;
    /**
     * 리스트 뷰
     */
    protected ListView listView = null;
    /**
     * 카테고리 제목 텍스트 뷰
     */
    private TextView categoryTitleTextView = null;
    /**
     * 카테고리 상품 리스트 어댑터
     */
    protected CommerceCategoryDetailAdapter adapter = null;

    /**
     * 영업 카테고리(1차) 요청 데이터
     *
     *  - depth1 카테고리
     */
    protected ProductCategory productCategoryData = null;
    /**
     * 첫번째 카테고리
     *
     *  - depth1 카테고리
     */
    protected String firstCategoryString = null;
    /**
     * 두번째 카테고리
     *
     *  - depth2 카테고리
     */
    private String secondCategoryString = null;
    /**
     * 세번째 카테고리
     *
     *  - depth3 카테고리
     */
    private String thirdCategoryString = null;

    /**
     * 서버에 요청할 정렬값 기본값
     */
    protected String sortString = RequestGoodsOrder.score.name();

    /**
     * 검색된 커머스 아이템이 없을 경우 보여줄 뷰
     */
    protected View emptyViewLayout = null;
    /**
     * 텍스트 뷰
     */
    protected TextView emptyViewTextView = null;

    /**
     * 로딩된 상품 idx
     */
    private int loadedGoodsIndex = 0;

    /**
     * 카테고리 horizontal list view
     */
    private CategoryHorizontalListView categoryHorizontalListView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_category_detail_activity_layout);
        try {
            // Without the command extra there is nothing to show, so the screen closes and returns
            // before any view lookup.
            if (getIntent() == null
                    || getIntent().getParcelableExtra(CommandOpenCommerceCategoryDetailActivity.class.getSimpleName()) == null) {
                onBackPressed();
                return;
            }
            CommandOpenCommerceCategoryDetailActivity command = getIntent().getParcelableExtra(CommandOpenCommerceCategoryDetailActivity.class.getSimpleName());
            productCategoryData = command.getProductCategory();
            firstCategoryString = command.getFirstCategoryString();
            secondCategoryString = command.getSecondCategoryString();

            // productCategoryData is needed because initCategoryView calls getNext() on it, and
            // the first category supplies the toolbar title and the required request filter.
            if (productCategoryData == null || TextUtils.isEmpty(firstCategoryString)) {
                onBackPressed();
                return;
            }

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setMoreActionImage(R.drawable.toolbar_main_cart_button_selector, toolbarCartListener);
            setSupportActionBar(toolbar);
            toolbar.setToolbarTitle(firstCategoryString);

            categoryTitleTextView = (TextView) findViewById(R.id.category_title_text);
            categoryHorizontalListView = (CategoryHorizontalListView) findViewById(R.id.category_horizontal_list_view);

            listView = (ListView) findViewById(R.id.list_view);
            adapter = new CommerceCategoryDetailAdapter(this, this);
            listView.setAdapter(adapter);

            swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            emptyViewLayout = findViewById(R.id.empty_view_layout);
            emptyViewTextView = (TextView) findViewById(R.id.empty_view_text_view);

            // Registers the adapter, swipe layout, list and loader with the base class; it must
            // run before update(), which drives iUpdatePullToRefresh.
            initPullViewLatest(adapter, swipeLayout, listView, null, iUpdatePullToRefresh, true, true, false);
            initSortCategory();
            // 카테고리 뷰 설정
            initCategoryView();
            // 서버에 첫번째 데이터를 요청한다.
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            // Any failure above is only logged, so the activity can stay open with its views
            // partly set up.
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GA 측정용 코드
        UserLog.sendCurrentScreenName(this, "CategoryGoodsSearchScreen");
    }

    /**
     * 카테고리 뷰 설정 최조 세팅 메소드
     *
     * 카테고리 리스트 뷰와 카테고리 문구를 설정한다.
     */
    private void initCategoryView() {
        try {
            // 카테고리 horizontal list view 데이터 init
            categoryHorizontalListView.initCategoryData(productCategoryData.getNext(), secondCategoryString, thirdCategoryString);
            categoryHorizontalListView.setListener(new CategoryHorizontalListView.CategoryChangeListener() {
                @Override
                public void onChange(String secondCategory, String thirdCategory) {
                    try {
                        // category title text view 설정
                        setCategoryTitle(secondCategory, thirdCategory, 0);
                        // The new filters must be stored before update() so that the loader's next
                        // request uses them.
                        secondCategoryString = secondCategory;
                        thirdCategoryString = thirdCategory;
                        update(LoadListObjectType.REFRESH);
                    } catch (Exception e) {
                        DLog.e(TAG, "on change error", e);
                    }
                }
            });
            setCategoryTitle(secondCategoryString, thirdCategoryString, 0);
        } catch (Exception e) {
            DLog.e(TAG, "category spinner set error", e);
        }
    }

    /**
     * 카테고리 타이틀 설정
     *
     * 2차, 3차 카테고리가 모두 있으면 3차 카테고리, 2차 카테고리가 없으면 전체 카테고리
     *
     * @param secondCategory 2차 카테고리 텍스트
     * @param thirdCategory 3차 카테고리 텍스트
     * @param count 검색된 상품 개수
     */
    private void setCategoryTitle(String secondCategory, String thirdCategory, int count) {
        try {
            String title;
            // Example: second "A" and third "B" gives "B"; second empty gives the all_category
            // string even when a third is set; second "A" with third empty gives "A".
            if (!TextUtils.isEmpty(secondCategory) && !TextUtils.isEmpty(thirdCategory)) {
                title = thirdCategory;
            } else if (TextUtils.isEmpty(secondCategory)) {
                title = getString(R.string.all_category);
            } else {
                title = secondCategory;
            }

            // sub_count_text is formatted with the count and appended, but only for a positive
            // count.
            if (count > 0) {
                title += String.format(getResources().getString(R.string.sub_count_text), count);
            }
            categoryTitleTextView.setText(title);
        } catch (Exception e) {
            DLog.e(TAG, "set category title error", e);
        }
    }

    /**
     * 카테고리에 따른 상품 정렬 설정
     *
     * 상품 정렬을 설정한다.
     */
    private void initSortCategory() {
        try {
            Spinner spinner = (Spinner) findViewById(R.id.sort_category_spinner);
            ArrayAdapter spinnerAdapter = new ArrayAdapter(this, R.layout.category_order_spinner_text);
            spinnerAdapter.setDropDownViewResource(R.layout.category_order_drop_down_text);
            spinner.setAdapter(spinnerAdapter);
            // The listener is attached before the entries are added. Its first callback, the
            // spinner's initial selection, is ignored by isSortFirst.
            spinner.setOnItemSelectedListener(sortCategoryItemSelectedListener);
            // The entries come from R.array.category_community_anonymous; their order must match
            // the position check in sortCategoryItemSelectedListener, where position 0 means
            // score.
            spinnerAdapter.addAll(getResources().getStringArray(R.array.category_community_anonymous));
        } catch (Exception e) {
            DLog.e(TAG, "init sort category error", e);
        }
    }

    /**
     * 데이터를 로드하는 인터페이스 (페이징 로딩)
     */
    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {
        /**
         * 상품 갯수
         */
        private int itemCount = 0;
        /**
         * 네트워크 에러 처리 변수
         */
        private boolean isNetworkError = false;

        @Override
        public GetResult onWhatShouldDo(String betweenId, boolean refresh) {
            try {
                isNetworkError = false;
                if (refresh) {
                    loadedGoodsIndex = 0;
                }

                Map<RequestGetGoods, Object> params = new HashMap<>();
                // Each page asks for at most 10 goods.
                params.put(RequestGetGoods.limit, 10);
                if (!TextUtils.isEmpty(betweenId)) {
                    params.put(RequestGetGoods.cursor, betweenId);
                }
                // Only non-empty filters are sent, so with no second or third category the server
                // filters by the first category alone.
                if (!TextUtils.isEmpty(firstCategoryString)) {
                    params.put(RequestGetGoods.firstcategory, firstCategoryString);
                }
                if (!TextUtils.isEmpty(secondCategoryString)) {
                    params.put(RequestGetGoods.secondcategory, secondCategoryString);
                }
                if (!TextUtils.isEmpty(thirdCategoryString)) {
                    params.put(RequestGetGoods.thirdcategory, thirdCategoryString);
                }

                if (!TextUtils.isEmpty(sortString)) {
                    // An unknown name would make valueOf throw, which the generic catch logs
                    // before returning null.
                    params.put(RequestGetGoods.order, RequestGoodsOrder.valueOf(sortString));
                }

                // Uses the token currently held by BasicDataManager, so the request reflects the
                // present login state.
                GetResult<Goods> result = GoodsManager.getInstance().list(BasicDataManager.getInstance().getToken(), params);
                // The count reported by the server, which becomes the title suffix after the load.
                itemCount = result.getCount();

                // The received goods are copied into an AbstractGoods list for the impression log,
                // which starts at loadedGoodsIndex.
                List<AbstractGoods> analyticsGoods = new ArrayList<>();
                if (result != null && result.getEntities() != null) {
                    for (Goods goods : result.getEntities()) {
                        analyticsGoods.add(goods);
                    }
                }
                // GA 측정용 코드
                UserLog.logCommerceEventGoodsImpression(
                        null,
                        GoogleAnalyticsDef.ListName.CATEGORY_GOODS_SEARCH_LIST,
                        loadedGoodsIndex,
                        true,
                        analyticsGoods);

                // Advances by the number of goods actually received, not by the limit.
                loadedGoodsIndex += analyticsGoods.size();
                return result;
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "network error exception", e);
                // Only this exception type switches the empty view to the network error message;
                // every other failure shows the empty-list message.
                isNetworkError = true;
            } catch (ValidateTokenException e) {
                DLog.e(TAG, "validate token exception", e);
            } catch (UnauthorizedException e) {
                DLog.e(TAG, "unauthorized exception", e);
            } catch (BadRequestException e) {
                DLog.e(TAG, "bad request exception", e);
            } catch (Exception e) {
                DLog.e(TAG, "on what should do error !!", e);
            }
            // Reached only after a caught exception, so a failed load returns null instead of a
            // result.
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                // Uses the filters currently stored in the fields and the count from the last
                // request.
                setCategoryTitle(secondCategoryString, thirdCategoryString, itemCount);

                // The empty layout is shown only when the adapter holds no goods at all, so a
                // failed later page keeps the rows that were already loaded.
                if (adapter != null && adapter.getCount() <= 0) {
                    if (emptyViewLayout != null) emptyViewLayout.setVisibility(View.VISIBLE);

                    if (isNetworkError) {
                        if (emptyViewTextView != null)
                            emptyViewTextView.setText(R.string.network_error_exception_message);
                    } else {
                        if (emptyViewTextView != null)
                            emptyViewTextView.setText(R.string.empty_product_list_item_message);
                    }
                } else {
                    if (emptyViewLayout != null) emptyViewLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on after should do error", e);
            }
        }
    };

    /**
     * 장바구니 화면으로 이동
     */
    private View.OnClickListener toolbarCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Opening the cart requires a login; otherwise the user is sent to the start
                // screen with a dialog.
                if (LoginProcessHelper.isLogin()) {
                    new CommandOpenCartGoodsListableActivity(CommerceCategoryDetailActivity.this, null).execute();
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }
            } catch (Exception e) {
                DLog.e(TAG, "toolbar cart listener error !!", e);
            }
        }
    };

    /**
     * 카테고리 정렬 순서 선택 시 처리
     */
    private AdapterView.OnItemSelectedListener sortCategoryItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        /**
         * 스피너 초기값 처리를 위한 변수
         */
        private boolean isSortFirst = true;
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The first selection event after setup only reflects the initial position 0; skipping
            // it avoids a second refresh on top of the one started in onCreate.
            if (isSortFirst) {
                isSortFirst = false; // 초기값 최초 1회 처리
                return;
            }

            // Position 0 maps to score and any other position maps to createdAt, and the list then
            // reloads from the first page.
            if (position == 0) {
                sortString = RequestGoodsOrder.score.name();
            } else {
                sortString = RequestGoodsOrder.createdAt.name();
            }
            update(LoadListObjectType.REFRESH);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
