/*
 * Reads one ordered goods item from the launching command and shows its waybill. The lookup from
 * command to goods to waybill tolerates a null at any step, and any null or an empty waybill
 * number ends in the empty-state text with the web view hidden. Otherwise the text shows carrier
 * and number, and the web view loads the tracking URL when there is one.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderShipmentStatusActivity;

import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Waybill;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Shows the shipment of one ordered goods: the carrier and waybill number, and the carrier's
 * tracking page when the waybill has one. Goods with no waybill show the "no shipment" message.
 */
public class GoodsOrderShipmentStatusActivity extends RecycledImageActivity {
    private static final String TAG = "GoodsOrderShipmentStatusActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.goods_order_shipment_status_activity);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.goods_order_shipment_status_title));
            setSupportActionBar(toolbar);

            CommandOpenGoodsOrderShipmentStatusActivity command = getIntent() == null ? null
                    : (CommandOpenGoodsOrderShipmentStatusActivity) getIntent().getParcelableExtra(
                            CommandOpenGoodsOrderShipmentStatusActivity.class.getSimpleName());
            OrderGoods orderGoods = command != null ? command.getOrderGoods() : null;
            Waybill waybill = orderGoods != null ? orderGoods.getShipmentWayBill() : null;

            TextView waybillTextView = (TextView) findViewById(R.id.waybill_text_view);
            WebView webView = (WebView) findViewById(R.id.web_view);
            // Returning here skips the URL handling, so nothing is loaded when there is no waybill
            // number.
            if (waybill == null || TextUtils.isEmpty(waybill.getWaybillNumber())) {
                waybillTextView.setText(R.string.goods_order_shipment_status_empty);
                webView.setVisibility(View.GONE);
                return;
            }

            // A null carrier name is passed as an empty string, so the formatted text never prints
            // "null" in its place.
            String firm = waybill.getLogisFirmName() != null ? waybill.getLogisFirmName() : "";
            waybillTextView.setText(getResources().getString(R.string.goods_order_shipment_status_waybill_format,
                    firm, waybill.getWaybillNumber()));
            if (TextUtils.isEmpty(waybill.getWaybillUrl())) {
                webView.setVisibility(View.GONE);
            } else {
                // Setting a WebViewClient keeps page navigation inside this view instead of
                // handing links to another app.
                webView.setWebViewClient(new WebViewClient());
                // JavaScript is enabled before the URL is loaded, so the tracking page's scripts
                // run from the first load.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(waybill.getWaybillUrl());
            }
        } catch (Exception e) {
            // A failure is logged and the screen stays open with whatever was set up to that
            // point.
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(GoodsOrderShipmentStatusActivity.this, "OrderShipmentStatusScreen");
    }
}
