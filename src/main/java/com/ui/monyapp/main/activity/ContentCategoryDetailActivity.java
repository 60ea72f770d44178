/*
 * Shows a pull-to-refresh list of products filtered by a two-level category choice and a sort
 * order, and limited to one brand when the opening command carries a brand uuid. The first-level
 * categories form a horizontal radio row whose first entry is the all-categories choice; picking a
 * real category builds a second radio row from a resource array matched by position. The category
 * radio listeners and the sort spinner listener write the shared fields firstCategoryString,
 * secondCategoryString and sortString, then call update(REFRESH). The pull-to-refresh callback
 * reads those same fields to build each page request. Buttons checked from code have their group
 * listener detached first, so setup does not start extra refreshes.
 */
package com.ui.monyapp.main.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.filter.CategoryProduct;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.adapter.ContentCategoryDetailAdapter;
import com.ui.monyapp.main.view.ProductCategoryRadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetProducts;
import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class ContentCategoryDetailActivity extends BaseListActivity<Product, ListView> {
    private static final String TAG = ContentCategoryDetailActivity.class.getSimpleName();
    private ContentCategoryDetailAdapter adapter = null;
    private TextView categoryTitleTextView = null;
    private RadioGroup firstCategoryButtonList = null;
    private RadioGroup secondCategoryButtonList = null;
    private HorizontalScrollView firstCategoryLayout = null;
    private View secondCategoryLayout = null;

    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;

    /**
     * Null or empty means products come from the all-products call; any other value sends requests
     * to the brand call with this uuid.
     */
    private String brandUuid = null;
    /**
     * Text of the checked first-level button, or null when the all-categories choice is active, in
     * which case no first-category filter is sent.
     */
    private String firstCategoryString = null;
    /**
     * Same rule for the second level; it is also reset to null whenever the first level changes.
     */
    private String secondCategoryString = null;
    /**
     * Kept as the enum constant's name and turned back with RequestProductOrder.valueOf on each
     * request; it starts at score, which matches spinner position 0.
     */
    private String sortString = RequestProductOrder.score.name();
    /**
     * Number of first-level buttons, set only when the screen opens with a preselected category;
     * while it is 0 the layout listener does not scroll.
     */
    private int firstCategoryTotalIndex = 0;
    /**
     * Position of the checked first-level button among the group's children, where the
     * all-categories button is 0.
     */
    private int firstCategorySelectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_category_detail_activity_layout);
        try {
            // 인텐트 설정.
            if (getIntent() == null
                    || getIntent().getParcelableExtra(CommandOpenContentCategoryDetailActivity.class.getSimpleName()) == null) {
                // finish() 처리 한다.
                onBackPressed();
            }
            // The opening command is read from the extra keyed by its class's simple name;
            // brandUuid and the preselected first category come only from here.
            CommandOpenContentCategoryDetailActivity command = getIntent().getParcelableExtra(CommandOpenContentCategoryDetailActivity.class.getSimpleName());
            this.brandUuid = command.getBrandUuid();
            this.firstCategoryString = command.getFirstCategoryString();
            // 상단 툴바 기본 설정.
            this.toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            // 툴바 기본 오프셋 설정.
            toolbar.setContentInsetsAbsolute(0, 0);
            // setSupportActionbar call
            setSupportActionBar(toolbar);
            // 타이틀 문구 설정.
            toolbar.setToolbarTitle(this.getResources().getString(R.string.search_product));
            // init resource view and set listener.
            categoryTitleTextView = (TextView) findViewById(R.id.category_title_text);
            this.firstCategoryButtonList = (RadioGroup) findViewById(R.id.first_category_button_list);
            this.secondCategoryButtonList = (RadioGroup) findViewById(R.id.second_category_button_list);
            this.firstCategoryLayout = (HorizontalScrollView) findViewById(R.id.first_category_layout);
            this.secondCategoryLayout = findViewById(R.id.second_category_layout);
            // init first category and second category view
            this.firstCategoryButtonList.setOnCheckedChangeListener(this.firstCategoryChangeListener);
            // The listeners are attached before initCategoryView so that it can detach and
            // reattach them around its programmatic checks; the layout listener scrolls the row
            // once its width is known.
            this.firstCategoryButtonList.addOnLayoutChangeListener(this.firstCategoryLayoutChangeListener);
            this.secondCategoryButtonList.setOnCheckedChangeListener(this.secondCategoryChangeListener);
            this.initCategoryView();
            // init sort category spinner.
            this.initSortCategory();
            // init list view
            ListView listView = (ListView) this.findViewById(R.id.list_view);
            this.adapter = new ContentCategoryDetailAdapter(this, this);
            listView.setAdapter(this.adapter);
            // init swipe layout
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1,
                    R.color.swipe_color2);
            // The empty-view references are needed before the first load, because onAfterShouldDo
            // shows or hides them after each fetch.
            this.emptyViewLayout = this.findViewById(R.id.empty_view_layout);
            this.emptyViewTextView = (TextView) this.findViewById(R.id.empty_view_text_view);
            initPullViewLatest(this.adapter,
                    swipeRefreshLayout,
                    listView,
                    null,
                    this.iUpdatePullToRefresh,
                    true,
                    true,
                    false);
            // Starts the first load; onWhatShouldDo reads the category and sort fields prepared
            // above.
            this.update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            DLog.e(TAG, "on create error !!", e);
        }
    }

    /**
     * Rather than returning to the previous screen, opens MainActivity on tab 0 through
     * startActivityIfNotExist and then closes this one; onCreate also calls it to leave when the
     * command extra is missing.
     */
    @Override
    public void onBackPressed() {
        try {
            final Bundle extras = new Bundle();
            extras.putInt("INT_MAIN_TAB_POSITION", 0);
            this.startActivityIfNotExist(MainActivity.class, extras);
            this.finish();
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }

    /**
     * Fills the sort spinner from the category_spinner_new_product array; the listener is attached
     * before the items are added, and its first callback is ignored.
     */
    private void initSortCategory() {
        try {
            Spinner spinner = (Spinner) findViewById(R.id.sort_category_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.padding_20_category_text);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(this.sortCategoryItemSelectedListener);
            String[] values = getResources().getStringArray(R.array.category_spinner_new_product);
            adapter.addAll(values);
        } catch (Exception e) {
            DLog.e(TAG, "init sort category error", e);
        }
    }

    /**
     * Builds the category rows in one of two ways. With a preselected first category it checks
     * that button, fills the second row and returns. If no category was passed, or the first block
     * throws, the second block resets the screen to the all-categories state with only the first
     * row shown.
     */
    private void initCategoryView() {
        try {
            if (!TextUtils.isEmpty(this.firstCategoryString)) {
                // 카테고리 텍스트 설정.
                this.categoryTitleTextView.setText(this.firstCategoryString);
                // make first category.
                String[] firstCategories = getResources().getStringArray(R.array.first_category);
                // 1차 카테고리가 어느 index 번째 있는지 찾는다.
                int firstCategoryIndex = new ArrayList<>(Arrays.asList(firstCategories)).indexOf(this.firstCategoryString) - 1;// except all category.
                // 1차 카테고리의 2차 카테고리 목록을 획득한다.
                TypedArray typedArray = getResources().obtainTypedArray(R.array.second_category);
                // The first-level array starts with the all-categories entry, so a category's
                // position minus one indexes the second_category typed array; for example, a
                // category at position 3 reads entry 2, whose resource id names the string array
                // of its subcategories.
                int secondCategoryArrayId = typedArray.getResourceId(firstCategoryIndex, -1);// get second category array resource id
                // The TypedArray is recycled as soon as the id is read, as the framework requires.
                typedArray.recycle();
                String[] secondCategories = getResources().getStringArray(secondCategoryArrayId);
                // 버튼 설정.
                this.firstCategoryButtonList.removeAllViews();
                ProductCategoryRadioButton tempButton = null;
                for (int i = 0; i < firstCategories.length; i++) {
                    String firstCategoryString = firstCategories[i];
                    ProductCategoryRadioButton radioButton = new ProductCategoryRadioButton(this);
                    radioButton.setText(firstCategoryString);
                    // Position firstCategoryIndex + 1 is the preselected category's own button in
                    // the full list, all-categories included.
                    if (i == firstCategoryIndex + 1) {
                        tempButton = radioButton;
                    }
                    this.firstCategoryButtonList.addView(radioButton);
                }
                // select
                if (tempButton != null) {
                    // Checking with the listener detached keeps this setup from resetting the
                    // fields and starting a second refresh on top of onCreate's own.
                    this.firstCategoryButtonList.setOnCheckedChangeListener(null);
                    tempButton.setChecked(true);
                    this.firstCategoryButtonList.setOnCheckedChangeListener(this.firstCategoryChangeListener);
                    // Recorded only on this path, so the layout listener scrolls only when a
                    // category was preselected; for example, a category at position 3 of 8 buttons
                    // stores 8 and 3.
                    this.firstCategoryTotalIndex = firstCategories.length;
                    this.firstCategorySelectedIndex = firstCategoryIndex + 1;
                }
                // show second category layout
                this.secondCategoryLayout.setVisibility(View.VISIBLE);
                this.secondCategoryButtonList.removeAllViews();
                tempButton = null;
                for (int i = 0; i < secondCategories.length; i++) {
                    String secondCategoryString = secondCategories[i];
                    ProductCategoryRadioButton radioButton = new ProductCategoryRadioButton(this, true);
                    radioButton.setText(secondCategoryString);
                    // The first subcategory is checked by default, but secondCategoryString is not
                    // set, so no second-level filter is sent until the user picks one.
                    if (i == 0) {
                        tempButton = radioButton;
                    }
                    this.secondCategoryButtonList.addView(radioButton);
                }
                // set second category radio button checked first item.
                if (tempButton != null) {
                    this.secondCategoryButtonList.setOnCheckedChangeListener(null);
                    tempButton.setChecked(true);
                    this.secondCategoryButtonList.setOnCheckedChangeListener(this.secondCategoryChangeListener);
                }
                // Returning here skips the all-categories reset below.
                return;
            }
        } catch (Exception e) {
            DLog.e(TAG, "first category selected step error", e);
        }
        // Fallback to the all-categories state: firstCategoryString is cleared so requests carry
        // no first-category filter, the first button is checked, and the second row is hidden.
        try {
            // clear
            this.firstCategoryString = null;
            // 카테고리 텍스트 설정.
            this.categoryTitleTextView.setText(R.string.all_category);
            // make first category.
            String[] firstCategories = getResources().getStringArray(R.array.first_category);
            // 버튼 설정.
            this.firstCategoryButtonList.removeAllViews();
            ProductCategoryRadioButton tempButton = null;
            for (int i = 0; i < firstCategories.length; i++) {
                String firstCategoryString = firstCategories[i];
                ProductCategoryRadioButton radioButton = new ProductCategoryRadioButton(this);
                radioButton.setText(firstCategoryString);
                if (i == 0) {
                    tempButton = radioButton;
                }
                this.firstCategoryButtonList.addView(radioButton);
            }
            // select
            if (tempButton != null) {
                // The same detached check as above, so the default selection does not trigger a
                // refresh.
                this.firstCategoryButtonList.setOnCheckedChangeListener(null);
                tempButton.setChecked(true);
                this.firstCategoryButtonList.setOnCheckedChangeListener(this.firstCategoryChangeListener);
            }
            // hide second category layout
            this.secondCategoryLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            DLog.e(TAG, "not selected step error", e);
        }
    }

    /**
     * Called by the first-level listener while firstCategoryString still holds the tapped text,
     * including the all-categories label, which the listener clears only after this returns. It
     * updates the title and rebuilds the second row.
     */
    private void firstCategorySelected() {
        try {
            // 카테고리 텍스트 설정.
            this.categoryTitleTextView.setText(this.firstCategoryString);
            // make first category.
            String[] firstCategories = getResources().getStringArray(R.array.first_category);
            // 1차 카테고리가 어느 index 번째 있는지 찾는다.
            int firstCategoryIndex = new ArrayList<>(Arrays.asList(firstCategories)).indexOf(this.firstCategoryString) - 1;// except all category.
            // indexOf gives 0 for the all-categories entry and -1 for a string not in the array,
            // so both produce a negative index and hide the second row instead of reading the
            // typed array.
            if (firstCategoryIndex < 0) {
                // "all category" has no second category row.
                this.secondCategoryLayout.setVisibility(View.GONE);
                return;
            }
            // 1차 카테고리의 2차 카테고리 목록을 획득한다.
            TypedArray typedArray = getResources().obtainTypedArray(R.array.second_category);
            int secondCategoryArrayId = typedArray.getResourceId(firstCategoryIndex, -1);// get second category array resource id
            typedArray.recycle();
            String[] secondCategories = getResources().getStringArray(secondCategoryArrayId);
            // show second category layout
            this.secondCategoryLayout.setVisibility(View.VISIBLE);
            this.secondCategoryButtonList.removeAllViews();
            ProductCategoryRadioButton tempButton = null;
            for (int i = 0; i < secondCategories.length; i++) {
                String secondCategoryString = secondCategories[i];
                ProductCategoryRadioButton radioButton = new ProductCategoryRadioButton(this, true);
                radioButton.setText(secondCategoryString);
                if (i == 0) {
                    tempButton = radioButton;
                }
                this.secondCategoryButtonList.addView(radioButton);
            }
            // set second category radio button checked first item.
            if (tempButton != null) {
                // The default check runs with the listener detached, so it neither sets
                // secondCategoryString nor refreshes; the first-level listener then does the
                // single refresh.
                this.secondCategoryButtonList.setOnCheckedChangeListener(null);
                tempButton.setChecked(true);
                this.secondCategoryButtonList.setOnCheckedChangeListener(this.secondCategoryChangeListener);
            }
        } catch (Exception e) {
            DLog.e(TAG, "first category selected error", e);
        }
    }

    /**
     * Only changes the title text; the calling listener sets the filter field.
     */
    private void secondCategorySelected(String secondCategory) {
        try {
            // 카테고리 텍스트 설정.
            this.categoryTitleTextView.setText(secondCategory);
        } catch (Exception e) {
            DLog.e(TAG, "second category selected error", e);
        }
    }

    /**
     * Scrolls the first-level row toward the selected button, estimating the button's offset as if
     * every button took an equal share of the row's width.
     */
    private View.OnLayoutChangeListener firstCategoryLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                int oldTop, int oldRight, int oldBottom) {
            try {
                final int x;
                if (firstCategoryTotalIndex <= 0) {
                    DLog.d(TAG, "first category total index was not set.");
                    return;
                }
                int width = right - left;
                DLog.d(TAG, "first category layout width : " + width);
                // Example: a width of 1200 with 6 buttons gives 200 per button, and selected index
                // 3 scrolls to x = 600. Index 0 gives x = 0, so no scroll is posted.
                int each = width / firstCategoryTotalIndex;
                x = each * firstCategorySelectedIndex;
                if (x > 0) {
                    // Posted so the scroll runs after the current layout pass finishes, not inside
                    // it.
                    firstCategoryLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                firstCategoryLayout.scrollTo(x, 0);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } catch (Exception e) {
                DLog.e(TAG, "on layout change error", e);
            }
        }
    };

    /**
     * Supplies the pull-to-refresh loader: onWhatShouldDo builds and runs one page request, and
     * onAfterShouldDo updates the empty view. isNetworkError carries the kind of failure from the
     * first method to the second.
     */
    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {
        private boolean isNetworkError = false;

        @Override
        public GetResult onWhatShouldDo(String paging, boolean isSwipe) {
            try {
                // Reset for each request, so an earlier network failure does not keep the network
                // message on screen after a later empty result.
                isNetworkError = false;
                // 상품 목록을 획득한다.
                // Filter 생성자 설정.
                CategoryProduct filter = new CategoryProduct();
                // The filter is rebuilt from the shared fields on every call, with a page size of
                // 10, so any change a listener made before calling update applies to the next
                // page.
                filter.setRequestProductOrder(RequestProductOrder.valueOf(sortString));
                // limit 설정.
                filter.setLimit(10);
                // first category
                if (!TextUtils.isEmpty(firstCategoryString)) {
                    // Null or empty category fields are left out of the filter, which is how the
                    // all-categories choices widen the query.
                    filter.setFirstCategory(firstCategoryString);
                }
                if (!TextUtils.isEmpty(secondCategoryString)) {
                    filter.setSecondCategory(secondCategoryString);
                }
                // making condition
                Map<RequestGetProducts, Object> conditions = filter.getMap();
                // 페이징 설정.
                if (conditions != null && !android.text.TextUtils.isEmpty(paging)) {
                    // A non-empty paging token is added as the cursor; an empty one asks for the
                    // first page. If getMap returns null, no cursor is added.
                    conditions.put(RequestGetProducts.cursor, paging);
                }
                // 변수 설정.
                GetResult result;
                // 브랜드가 없으면 전체 상품, 있으면 브랜드 상품을 조회한다.
                if (me.velmevex.library.utils.TextUtils.isEmpty(brandUuid)) {
                    // Both calls pass the token held by BasicDataManager along with the same
                    // conditions map.
                    result = ProductManager.getInstance().getProducts(BasicDataManager.getInstance().getToken(), conditions);
                } else {
                    result = ProductManager.getInstance().getProductsForBrand(BasicDataManager.getInstance().getToken(), brandUuid, conditions);
                }
                return result;
            } catch (NetworkErrorException ex) {
                DLog.w(TAG, "network error exception", ex);
                // Only a network failure sets the flag; token, bad-request and other errors also
                // return null but lead to the empty-list message.
                isNetworkError = true;
            } catch (ValidateTokenException ex) {
                DLog.e(TAG, "validate token exception", ex);
            } catch (BadRequestException ex) {
                DLog.e(TAG, "bad request exception", ex);
            } catch (Exception e) {
                DLog.e(TAG, "on what should do error !!", e);
            }
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                togglePrgressBar(false);
                // The empty view appears only when the adapter holds no items after the load, and
                // shows the network message when the last request set isNetworkError.
                if (adapter != null && adapter.getCount() <= 0) {
                    if (emptyViewLayout != null) {
                        emptyViewLayout.setVisibility(View.VISIBLE);
                    }
                    if (this.isNetworkError) {
                        if (emptyViewTextView != null) {
                            emptyViewTextView.setText(R.string.network_error_exception_message);
                        }
                    } else {
                        if (emptyViewTextView != null) {
                            emptyViewTextView.setText(R.string.empty_product_list_item_message);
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

    /**
     * Handles a tap on a first-level button: it stores the button's text and position, drops the
     * second-level filter, rebuilds the second row, then refreshes.
     */
    private RadioGroup.OnCheckedChangeListener firstCategoryChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                firstCategoryString = radioButton.getText().toString();
                firstCategorySelectedIndex = group.indexOfChild(radioButton);
                // Cleared because the rebuilt second row gets its default check silently, which
                // would otherwise leave the old subcategory in the filter.
                secondCategoryString = null;
                // 1차 카테고리 선택시 처리 루틴.
                firstCategorySelected();
                // 조건에 따라 firstCategoryString 초기화.
                if (getString(R.string.all_category).equals(firstCategoryString)) {
                    // Cleared only after firstCategorySelected has used the label to find its
                    // index; null means no first-category filter.
                    firstCategoryString = null;
                }
                // refresh
                update(LoadListObjectType.REFRESH);
            } catch (Exception e) {
                DLog.e(TAG, "on checked change error", e);
            }
        }
    };

    /**
     * Handles a tap on a second-level button; the all-categories label becomes null, so only the
     * first-level filter applies.
     */
    private RadioGroup.OnCheckedChangeListener secondCategoryChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                secondCategoryString = radioButton.getText().toString();
                // 2차 카테고리 선택시 처리 루틴.
                secondCategorySelected(secondCategoryString);
                if (getString(R.string.all_category).equals(secondCategoryString)) {
                    secondCategoryString = null;
                }
                update(LoadListObjectType.REFRESH);
            } catch (Exception e) {
                DLog.e(TAG, "on checked changed error", e);
            }
        }
    };

    /**
     * Maps the spinner position to a sort order, stores its name in sortString, passes it to the
     * adapter and refreshes.
     */
    private AdapterView.OnItemSelectedListener sortCategoryItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        private boolean isSortFirst = true;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // skip the initial selection made when the spinner is set up
            if (isSortFirst) {
                isSortFirst = false;
                return;
            }
            // Update information.
            RequestProductOrder productOrder = null;
            // Positions 0 to 5 map in the order listed. Any other position leaves productOrder
            // null, so sortString keeps its old value while the adapter receives null, and the
            // refresh still runs.
            if (position == 0) {
                productOrder = RequestProductOrder.score;
            } else if (position == 1) {
                productOrder = RequestProductOrder.ratingDesc;
            } else if (position == 2) {
                productOrder = RequestProductOrder.powerReviewCount;
            } else if (position == 3) {
                productOrder = RequestProductOrder.priceDesc;
            } else if (position == 4) {
                productOrder = RequestProductOrder.priceAsc;
            } else if (position == 5) {
                productOrder = RequestProductOrder.createdAt;
            }
            if (productOrder != null) {
                sortString = productOrder.name();
            }
            if (adapter != null) {
                adapter.setProductOrderInfo(productOrder);
            }
            update(LoadListObjectType.REFRESH);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
