/*
 * Hosts the order list screen: sets up a toolbar whose info action opens a web view showing the
 * shipment info description page, then puts a new GoodsOrderListFragment into R.id.container.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;
import com.ui.monyapp.commerce.fragment.GoodsOrderListFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;

public class GoodsOrderListActivity extends RecycledImageActivity {
    private static final String TAG = "GoodsOrderListActivity";

    /**
     * Opens the shipment info description URL in a web view with a localized title; any failure is
     * logged and the click is ignored.
     */
    private View.OnClickListener orderDescriptionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CommandOpenWebViewActivity command = new CommandOpenWebViewActivity(GoodsOrderListActivity.this, ParseDef.URL_SHIPMENT_INFO_DESC_URL);
                command.setTitle(getResources().getString(R.string.shipment_info_desc_url_title));

                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.goods_brand_shop_main);

            // The inherited toolbar field is assigned here from the content view, so it must
            // follow setContentView; setSupportActionBar then makes it the action bar.
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.more_view_order_shipment));
            toolbar.setMoreActionImage(R.drawable.ic_info_l_selector, orderDescriptionListener);
            setSupportActionBar(toolbar);

            GoodsOrderListFragment goodsOrderListFragment = new GoodsOrderListFragment();

            // replace removes any fragment already in the container, so a recreated activity ends
            // up with the fresh list fragment only.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, goodsOrderListFragment).commit();

            UserLog.d(TAG, "[CMC] load activity");
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(GoodsOrderListActivity.this, "OrderListScreen");
    }
}
