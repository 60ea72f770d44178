/*
 * Builds a two-row section: a localized title, then a payment-info row. The title and the row's
 * data depend on whether the input is a Cancel or an Order. getData picks the title string from
 * application resources and adds the input object itself as the second row. getIndexOfItemInView
 * and getView then map the title to a title view and either source object to the payment-info
 * view.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.GoodsOrderDetailTitleView;
import com.ui.monyapp.commerce.view.GoodsOrderPaymentInfoView;

import java.util.List;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableGoodsOrderPaymentInfoView extends ListableBaseView {

    private final static String TAG = "ListableGoodsOrderPaymentInfoView";

    public ListableGoodsOrderPaymentInfoView() {
    }

    @Override
    protected List<?> getData(Object dataObject) {
        try {
            // Cancel is tested first, so input that matches both types gets the returning-info
            // title. Any other input type adds no rows.
            if (dataObject instanceof Cancel) {
                ListableGoodsOrderDetailTitleData titleData = new ListableGoodsOrderDetailTitleData();
                // The string comes through MonyApplication.getThis() rather than a passed Context,
                // so this works before any view context exists.
                titleData.setTitle(MonyApplication.getThis().getResources().getString(R.string.goods_returning_info));
                list.add(titleData);

                // The Cancel itself becomes the row data, so the later view receives the domain
                // object and not a wrapper.
                list.add(dataObject);

            } else if (dataObject instanceof Order) {
                ListableGoodsOrderDetailTitleData titleData = new ListableGoodsOrderDetailTitleData();
                titleData.setTitle(MonyApplication.getThis().getResources().getString(R.string.goods_payment_info));
                list.add(titleData);

                list.add(dataObject);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get orderGoods list error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        if (dataObject instanceof ListableGoodsOrderDetailTitleData) {
            return 0;
        } else if (dataObject instanceof Order || dataObject instanceof Cancel) {
            return 1;
        }
        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        try {
            if (dataObject instanceof ListableGoodsOrderDetailTitleData) {
                GoodsOrderDetailTitleView titleView = new GoodsOrderDetailTitleView(context);
                // The title is applied when the view is created; a null title passes through
                // unchanged.
                titleView.setTitle(((ListableGoodsOrderDetailTitleData) dataObject).getTitle());
                return titleView;

            } else if (dataObject instanceof Order || dataObject instanceof Cancel) {
                return new GoodsOrderPaymentInfoView(context);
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
     * Private to this class, so the instanceof checks here only match titles created by this
     * getData.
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
