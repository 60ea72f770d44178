/*
 * Shows the date of an order as yyyy.MM.dd and, under it, either the order number or a tappable
 * text that opens the order detail screen. updateData accepts either an Order or an
 * OrderGoodsWithExtraData. For an Order it stores the object; for the extra data it clears the
 * stored order and stores the order number instead. The click listener passes both stored values
 * to the open-detail command. isDetailedPage must be set before binding, and updateBaseData
 * unwraps a GoodsOrderDateData and delegates to updateData.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListDetailActivity;
import com.ui.monyapp.commerce.data.GoodsOrderDateData;
import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderDateView extends RelativeLayout implements IItemView<Object>, IBaseHomeView<GoodsOrderDateData> {
    private static final String TAG = "GoodsDetailDateView";
    private View rootView = null;
    private TextView goodsDateText = null;
    private TextView goodsOrderDetailText = null;
    /**
     * Set when an Order is bound and cleared when an OrderGoodsWithExtraData is bound. The click
     * handler reads it.
     */
    private Order order = null;
    /**
     * Written only when an OrderGoodsWithExtraData is bound. Binding an Order does not reset it,
     * so a later click also passes any number kept from an earlier bind.
     */
    private String orderNumber = null;
    /**
     * False by default, which shows the link text. It is read only while updateData runs.
     */
    private boolean isDetailedPage = false;
    private RelativeLayout orderNumberLayout = null;
    private TextView orderNumberText = null;
    public GoodsOrderDateView(Context context) {
        super(context);
        init();
    }

    public GoodsOrderDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsOrderDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void isDetailedPage(boolean isDetailedPage) {
        this.isDetailedPage = isDetailedPage;
    }

    private void init(){
        try {
            // GoodsOrderCancelDateView inflates the same layout. This view additionally sets the
            // order number title in code below.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_deatil_date_view, this);
            goodsDateText = (TextView)rootView.findViewById(R.id.goods_date_text);
            goodsOrderDetailText = (TextView)rootView.findViewById(R.id.goods_order_detail_text);
            orderNumberLayout = (RelativeLayout)rootView.findViewById(R.id.order_number_layout);
            TextView orderNumberTitle = (TextView)rootView.findViewById(R.id.order_number_title);
            orderNumberText = (TextView)rootView.findViewById(R.id.order_number_text);
            // The title comes from the order_number_title string resource, so whatever text the
            // layout gives that view is replaced.
            orderNumberTitle.setText(getResources().getString(R.string.order_number_title));
        }catch (Exception e){
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Object object) {
        try {
            // Stays null for any other type, including null. In that case the date is not updated,
            // and in detail mode the number text is set to null, which a TextView shows as empty.
            String orderNum = null;
            if(object instanceof Order) {
                // The click handler opens this order. An OrderGoodsWithExtraData clears it and
                // leaves its order number for the click handler instead.
                this.order = (Order)object;
                // The creation time is read as epoch milliseconds and formatted in the device's
                // default time zone.
                long millis = this.order.getCreatedAt();
                Date date = new Date(millis);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                String dateString = sdf.format(date);
                goodsDateText.setText(dateString);
                orderNum = ((Order) object).getNum();
            }
            else if(object instanceof OrderGoodsWithExtraData){
                this.order = null;
                this.orderNumber = ((OrderGoodsWithExtraData) object).getOrderNum();
                // The extra data carries the creation time of its parent order, so both input
                // types show the order's date.
                long millis = ((OrderGoodsWithExtraData)object).getOrderCreatedAt();
                Date date = new Date(millis);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                String dateString = sdf.format(date);
                goodsDateText.setText(dateString);
                orderNum = ((OrderGoodsWithExtraData) object).getOrderNum();
            }
            // Each branch sets the visibility of both views, so a reused row that switches mode
            // does not keep the visibility from its earlier mode.
            if (isDetailedPage) {
                goodsOrderDetailText.setVisibility(GONE);
                orderNumberLayout.setVisibility(VISIBLE);
                orderNumberText.setText(orderNum);
            } else {
                goodsOrderDetailText.setVisibility(VISIBLE);
                orderNumberLayout.setVisibility(GONE);
                goodsOrderDetailText.setText(getResources().getString(R.string.order_detail_showing_text));
                // The same listener instance is attached on every bind, only in list mode.
                goodsOrderDetailText.setOnClickListener(onClickListener);
            }
        }catch (Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * Passes the order last bound, or without one the order number last bound, so the detail
     * screen fetches that order.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                UserLog.d(TAG, "[CMC] order detail page click");
                // Logs the number of the stored order, or "empty" when the last bind stored extra
                // data instead.
                UserLog.d(TAG, "[CMC] orderNum : " + ((order != null) ? order.getNum() : "empty"));
                CommandOpenGoodsOrderListDetailActivity cmdOpenOrderListDetail =
                        new CommandOpenGoodsOrderListDetailActivity(getContext());
                cmdOpenOrderListDetail.setOrder(order);
                cmdOpenOrderListDetail.setOrderNumber(orderNumber);
                cmdOpenOrderListDetail.execute();
            }catch (Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * No images are loaded here, so the recycle helper goes unused.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {

    }

    @Override
    public void updateBaseData(GoodsOrderDateData data) {
        if(data == null) return;
        try{
            // Whatever getOrder returns goes through the type checks in updateData. A null there
            // updates no date, and in detail mode it blanks the order number.
            updateData(data.getOrder());
        }catch (Exception e){
            UserLog.e(TAG, "update base data error", e);
        }
    }
}
