/*
 * Shows the detail of one order. onCreate reads the launching command: an Order in it is shown at
 * once, otherwise its order number is fetched on a background AsyncTask. getData and refreshData
 * both return the cached orderData, so the list fragment reads whatever onCreate or the fetch
 * stored. If the command supplies neither an order nor a non-empty number, the activity finishes.
 */
package com.ui.monyapp.commerce.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListDetailActivity;
import com.ui.monyapp.commerce.fragment.GoodsOrderListDetailFragment;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.OrderManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderListDetailActivity extends ListableActivity {
    private static final String TAG = "GoodsOrderListDetailActivity";

    private ListableActivityListFragment orderDetailFragment = null;
    private Order orderData = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fixed_toolbar_listable_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String orderNumber = null;

        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra(CommandOpenGoodsOrderListDetailActivity.class.getSimpleName()) == true) {
                    CommandOpenGoodsOrderListDetailActivity command = getIntent().getParcelableExtra(CommandOpenGoodsOrderListDetailActivity.class.getSimpleName());
                    orderData = command.getOrder();
                    orderNumber = command.getOrderNumber();
                }
            }

            // TextUtils.isEmpty rejects both a null and an empty order number, so only a usable
            // number reaches requestOrder.
            if (orderData == null && TextUtils.isEmpty(orderNumber) == true) {
                finish();
                return;
            }

            // The title is set only after the check, so a finishing activity never touches the
            // toolbar.
            toolbar.setToolbarTitle(getResources().getString(R.string.order_detail_showing_text));

            UserLog.d(TAG, "[CMC] load activity");

            if (orderData != null)
                setViewData();
            else
                requestOrder(orderNumber);
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(GoodsOrderListDetailActivity.this, "OrderDetailScreen");
    }

    /**
     * Set view data.
     */
    private void setViewData() {
        // Same string as TAG; a fragment already held under it is reused instead of creating a
        // second one.
        String tag = "GoodsOrderListDetailActivity";
        orderDetailFragment = (ListableActivityListFragment) getSupportFragmentManager().findFragmentByTag(tag);

        if (orderDetailFragment == null)
            orderDetailFragment = new GoodsOrderListDetailFragment();

        startList(orderDetailFragment);
    }

    @Override
    protected Object getData() {
        return orderData;
    }

    @Override
    public Object refreshData() {
        return orderData;
    }

    private void requestOrder(String orderNumber) {
        new AsyncTask<String, Void, Order>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Order doInBackground(String... params) {
                // Guards the params access; execute always passes exactly one value here.
                if (params == null || params.length < 1) {
                    return null;
                }

                try {
                    String orderNumber = params[0];
                    Token token = BasicDataManager.getInstance().getToken();

                    Order order = OrderManager.getInstance().getOrder(token, orderNumber);

                    if (order == null) {
                        UserLog.d(TAG, "[CMC] get order failed!!");
                    } else {
                        UserLog.d(TAG, "[CMC] get order success!!");
                        return order;
                    }
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "[CMC] get order NetworkErrorException error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "[CMC] get order ValidateTokenException error", e);
                } catch (NotFoundException e) {
                    UserLog.e(TAG, "[CMC] get order NotFoundException error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "[CMC] get order UnauthorizedException error", e);
                }

                // Reached when the server returns no order or one of the four listed exceptions
                // was caught and logged.
                return null;
            }

            @Override
            protected void onPostExecute(Order result) {
                super.onPostExecute(result);

                // The result is stored and the view started even when it is null, so after a
                // failed fetch orderData is null and the fragment gets null from getData.
                orderData = result;
                setViewData();

            }
        }.execute(orderNumber);

    }
}
