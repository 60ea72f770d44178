/*
 * Adds a titled receiver-info section for an Order. getData pushes a title row from the
 * goods_receiver_info string, then the ShipmentInfo taken from the order's request payment.
 * getIndexOfItemInView maps the title to layout 0 and a ShipmentInfo to layout 1. getView builds a
 * GoodsOrderDetailTitleView or a ReceiverInfoView to match.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.GoodsOrderDetailTitleView;
import com.ui.monyapp.commerce.view.ReceiverInfoView;

import java.util.List;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 订单详细页面， 收货人信息
 *
 */
public class ListableGoodsOrderDetailReceiverInfoView extends ListableBaseView {
    private static final String TAG = "ListableGoodsOrderDetailReceiverInfoView";

    @Override
    protected List<?> getData(Object object) {
        try {
            if (object instanceof Order) {
                ListableGoodsOrderDetailTitleData data = new ListableGoodsOrderDetailTitleData();
                data.setTitle(MonyApplication.getThis().getResources().getString(R.string.goods_receiver_info));
                list.add(data);
                // Only the order's shipment info becomes row data, not the Order itself. A null
                // request payment throws and is caught, leaving just the title row. A null
                // shipment info is added as is and then gets layout -1.
                list.add(((Order) object).getRequestPayment().getShipmentInfo());
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof ListableGoodsOrderDetailTitleData) {
            return 0;
        } else if (object instanceof ShipmentInfo) {
            // Matching on ShipmentInfo rather than on Order follows from getData adding the
            // shipment info, not the order.
            return 1;
        }

        return -1;
    }

    @Override
    public View getView(Object tagData, Context context) {
        try {
            if (tagData instanceof ListableGoodsOrderDetailTitleData) {
                GoodsOrderDetailTitleView goodsOrderDetailTitleView = new GoodsOrderDetailTitleView(context);
                goodsOrderDetailTitleView.setTitle(((ListableGoodsOrderDetailTitleData) tagData).getTitle());
                return goodsOrderDetailTitleView;
            } else if (tagData instanceof ShipmentInfo) {
                return new ReceiverInfoView(context);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        // Two layouts: the title and the receiver info.
        return 2;
    }

    private static class ListableGoodsOrderDetailTitleData extends ListableBaseData {
        /**
         * Null until getData sets it from the string resource. getView copies it into the title
         * view.
         */
        private String title = null;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

}
