/*
 * Shows a pull-to-refresh list of goods carrying the label passed in through the launching
 * command, with a spinner that switches the sort order and a toolbar button that opens the cart.
 * onCreate reads the label, wires the toolbar, list, adapter and empty view, then asks the base
 * list activity to refresh. The base class then calls iUpdatePullToRefresh.onWhatShouldDo to fetch
 * a page and onAfterShouldDo to update the header count and empty view. Those callbacks share the
 * label, sort order and last item count through fields, so a sort change reaches the server only
 * on the refresh it triggers.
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
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUnpaBenefitCategoryDetailActivity;
import com.ui.monyapp.main.adapter.CommerceCategoryDetailAdapter;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.commerce.Goods;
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
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class UnpaBenefitCategoryDetailActivity extends BaseListActivity<Goods, ListView> {

    private final static String TAG = UnpaBenefitCategoryDetailActivity.class.getSimpleName();

    private CommerceCategoryDetailAdapter adapter = null;

    private TextView categoryTitleTextView = null;

    private View emptyViewLayout = null;
    private TextView emptyViewTextView = null;

    /**
     * Holds a RequestGoodsOrder constant name. It starts as score to match spinner position 0, and
     * each fetch turns it back into the enum with valueOf.
     */
    private String sortString = RequestGoodsOrder.score.name();
    /**
     * Label from the launching command. onCreate closes the screen when it is null or empty, so
     * the fetch and title code can rely on it being set.
     */
    private String labelText = null;

    /**
     * Opens the cart only for a logged-in user; otherwise it sends the user to the start screen
     * with a login dialog. Failures are logged rather than thrown out of the click.
     */
    private View.OnClickListener toolbarCartListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (LoginProcessHelper.isLogin()) {
                    new CommandOpenCartGoodsListableActivity(UnpaBenefitCategoryDetailActivity.this, null).execute();
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }
            } catch (Exception e) {
                DLog.e(TAG, "toolbar cart listener error !!", e);
            }
        }

    };

    private AdapterView.OnItemSelectedListener sortCategoryItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        // the spinner fires once on initial layout; that call is skipped
        private boolean isSortFirst = true;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (isSortFirst) {
                isSortFirst = false;
                return;
            }

            // Position 0 maps to score order and every other position maps to createdAt order.
            if (position == 0) {
                sortString = RequestGoodsOrder.score.name();
            } else {
                sortString = RequestGoodsOrder.createdAt.name();
            }

            // Requests a REFRESH load so the next fetch runs with the new sortString.
            update(LoadListObjectType.REFRESH);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }

    };

    private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {

        // Count from the last successful fetch. A failed fetch leaves the previous value, which
        // the header then keeps showing.
        private int itemCount = 0;
        // Reset at the start of every fetch and set only on NetworkErrorException, so the empty
        // view can tell a connection failure from an empty result.
        private boolean isNetworkError = false;

        @Override
        public GetResult onWhatShouldDo(String cursor, boolean isRefresh) {
            try {
                isNetworkError = false;
                Map<RequestGetGoods, Object> parameters = new HashMap<>();
                // Pages are requested ten at a time, filtered by the screen's label.
                parameters.put(RequestGetGoods.limit, 10);
                parameters.put(RequestGetGoods.goodsLabel, labelText);
                // An empty or null cursor means the first page, so no cursor key is sent.
                if (!TextUtils.isEmpty(cursor)) {
                    parameters.put(RequestGetGoods.cursor, cursor);
                }

                if (!TextUtils.isEmpty(sortString)) {
                    parameters.put(RequestGetGoods.order, RequestGoodsOrder.valueOf(sortString));
                }

                // Blocking call made with the stored session token. Returning null here or from
                // any catch below tells the base class that no page was loaded.
                GetResult<Goods> result = GoodsManager.getInstance().list(BasicDataManager.getInstance().getToken(), parameters);
                if (result == null) {
                    return null;
                }

                // Kept for onAfterShouldDo, which runs afterwards and writes it into the header.
                itemCount = result.getCount();

                return result;
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "network error exception", e);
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

            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                togglePrgressBar(false);

                setCategoryTitle(itemCount);

                // The empty view appears only when the adapter holds no items. Its text is the
                // network message when the last fetch hit NetworkErrorException, and the
                // empty-product message otherwise, for example for a label with no goods.
                if (adapter != null && adapter.getCount() <= 0) {
                    if (emptyViewLayout != null) {
                        emptyViewLayout.setVisibility(View.VISIBLE);
                    }

                    if (isNetworkError) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_category_detail_activity_layout);

        try {
            // Without the launch command in the extras there is no label to query, so the screen
            // closes before building any views.
            if (getIntent() == null || getIntent().getParcelableExtra(CommandOpenUnpaBenefitCategoryDetailActivity.class.getSimpleName()) == null) {
                onBackPressed();
                return;
            }

            CommandOpenUnpaBenefitCategoryDetailActivity command = getIntent().getParcelableExtra(CommandOpenUnpaBenefitCategoryDetailActivity.class.getSimpleName());
            labelText = command.getLabelText();

            if (TextUtils.isEmpty(labelText)) {
                onBackPressed();
                return;
            }

            toolbar = findViewById(R.id.toolbar);
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setToolbarTitle(labelText);
            toolbar.setMoreActionImage(R.drawable.toolbar_main_cart_button_selector, toolbarCartListener);

            setSupportActionBar(toolbar);

            // Replaces the label title set above, so the toolbar ends up showing the fixed benefit
            // title while the label appears in the category header.
            toolbar.setToolbarTitle(R.string.unpa_benefit_title);

            categoryTitleTextView = findViewById(R.id.category_title_text);

            ListView listView = findViewById(R.id.list_view);
            adapter = new CommerceCategoryDetailAdapter(this, this);
            listView.setAdapter(adapter);

            SwipeRefreshLayout refreshLayout = findViewById(R.id.swipe_layout);
            if (refreshLayout != null) {
                refreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            }

            emptyViewLayout = findViewById(R.id.empty_view_layout);
            emptyViewTextView = findViewById(R.id.empty_view_text_view);

            initPullViewLatest(adapter, refreshLayout, listView, null, iUpdatePullToRefresh, true, true, false);

            // Shows the bare label until the first fetch reports a count.
            setCategoryTitle(0);

            initSortCategory();

            // Initial load. It runs after initSortCategory, so sortString is still score.
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            DLog.e(TAG, "on create error !!", e);
        }

    }

    /**
     * Builds the header from the label and appends sub_count_text formatted with the count only
     * when the count is positive. For example, count 0 gives just the label, and count 12 gives
     * the label followed by the formatted 12.
     */
    private void setCategoryTitle(int count) {
        try {
            String title = labelText;
            if (count > 0) {
                title += String.format(getResources().getString(R.string.sub_count_text), count);
            }

            categoryTitleTextView.setText(title);
        } catch (Exception e) {
            DLog.e(TAG, "set category title error", e);
        }
    }

    /**
     * Attaches the adapter and listener before adding the items from the string array. The
     * spinner's initial selection callback is the one the listener skips.
     */
    private void initSortCategory() {
        try {
            Spinner sortCategoryView = findViewById(R.id.sort_category_spinner);

            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.category_order_spinner_text);
            spinnerAdapter.setDropDownViewResource(R.layout.category_order_drop_down_text);

            sortCategoryView.setAdapter(spinnerAdapter);
            sortCategoryView.setOnItemSelectedListener(sortCategoryItemSelectedListener);

            spinnerAdapter.addAll(getResources().getStringArray(R.array.category_community_anonymous));
        } catch (Exception e) {
            DLog.e(TAG, "init sort category error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen name to analytics each time the activity resumes.
        UserLog.sendCurrentScreenName(this, "CategoryGoodsSearchScreen");
    }

}
