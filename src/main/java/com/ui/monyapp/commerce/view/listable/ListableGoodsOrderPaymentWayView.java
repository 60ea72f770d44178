/*
 * Emits a two-row section for an Order: a localized payment-method title, then a marker row.
 * getIndexOfItemInView and getView turn the title into a titled header view and the marker into
 * the payment-method view. Input that is not an Order yields no rows.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.GoodsOrderDetailTitleView;
import com.ui.monyapp.commerce.view.GoodsOrderPaymentWayView;

import java.util.List;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableGoodsOrderPaymentWayView extends ListableBaseView {

    private final static String TAG = "ListableGoodsOrderPaymentWayView";

    public ListableGoodsOrderPaymentWayView() {}

    @Override
    protected List<?> getData(Object dataObject) {
        try {
            if (dataObject instanceof Order) {
                ListableGoodsOrderDetailTitleData titleData = new ListableGoodsOrderDetailTitleData();
                // The title text is read from application-wide resources, not from the view's
                // Context.
                titleData.setTitle(MonyApplication.getThis().getResources().getString(R.string.goods_payment_way_info));
                list.add(titleData);

                // Unlike the payment-info section, the Order itself is not added. The second row
                // is an empty marker that only selects GoodsOrderPaymentWayView.
                list.add(new ListableGoodsOrderPaymentWayData());
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        // Title rows are index 0 and the marker is index 1, giving two view types as
        // getSizeOfContainView returns.
        if (dataObject instanceof ListableGoodsOrderDetailTitleData) {
            return 0;

        } else if (dataObject instanceof ListableGoodsOrderPaymentWayData) {
            return 1;
        }
        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        try {
            if (dataObject instanceof ListableGoodsOrderDetailTitleData) {
                GoodsOrderDetailTitleView titleView = new GoodsOrderDetailTitleView(context);
                // The title stored in getData is copied onto the freshly built header view.
                titleView.setTitle(((ListableGoodsOrderDetailTitleData) dataObject).getTitle());
                return titleView;

            } else if (dataObject instanceof ListableGoodsOrderPaymentWayData) {
                return new GoodsOrderPaymentWayView(context);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }

        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 2;
    }

    /**
     * Carries no fields; it exists so getIndexOfItemInView and getView can tell this row apart by
     * type.
     */
    private static class ListableGoodsOrderPaymentWayData extends ListableBaseData {}

    /**
     * A separate private class from the same-named one in ListableGoodsOrderPaymentInfoView. The
     * instanceof tests in this file match only instances created here.
     */
    private static class ListableGoodsOrderDetailTitleData extends ListableBaseData {
        private String title = null;

        public ListableGoodsOrderDetailTitleData() {}

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
