/*
 * Builds the order detail screen from listable sections chosen by the order's state. Order
 * contents, customer information and payment information always appear. When the data is an Order,
 * one payment section follows: the wait-deposit view when the status is wait_deposit, the
 * payment-way view otherwise. A refund section is added only when the payment method carries a
 * cancel price. Any other data, or null, gives only the three fixed sections.
 */
package com.ui.monyapp.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderCancelInfoView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderDetailReceiverInfoView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderDetailView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderPaymentInfoView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderPaymentWayView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderWaitDepositView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.order.OrderStatus;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderListDetailFragment extends ListableActivityListFragment {
    private static final String TAG = "GoodsOrderListDetailFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentLayout(R.layout.listable_activity_non_padding_list_fragmentlayout);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    public String getTitle(Object data) {
        return null;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        List<ListableBaseView> list = new ArrayList<>();

        //주문내용 (주문정보)
        list.add(new ListableGoodsOrderDetailView());

        // 고객정보
        list.add(new ListableGoodsOrderDetailReceiverInfoView());

        // 결제정보
        list.add(new ListableGoodsOrderPaymentInfoView());

        if (data != null && data instanceof Order) {
            Order order = (Order) data;
            OrderStatus orderStatus = order.getOrderStatus();

            UserLog.d(TAG, "orderNum : " + order.getNum());
            // A null status is logged as "empty" and falls to the payment-way branch below.
            UserLog.d(TAG, "orderStatus : " + (orderStatus != null ? orderStatus.name() : "empty"));

            // 입금대기 (Wait Deposit) 상태 vs 일반 결제 수단 정보
            if (orderStatus != null && OrderStatus.wait_deposit.equals(orderStatus)) {
                list.add(new ListableGoodsOrderWaitDepositView());
            } else {
                list.add(new ListableGoodsOrderPaymentWayView());
            }

            // 환불정보
            RequestPayment requestPayment = order.getRequestPayment();
            // Each link in the chain is checked, so a missing payment, method or cancel price just
            // leaves out the refund section. An Order therefore yields four sections without a
            // cancel price and five with one.
            if (requestPayment != null && requestPayment.getPaymentMethod() != null && requestPayment.getPaymentMethod().getCancelPrice() != null) {
                list.add(new ListableGoodsOrderCancelInfoView());
            }
        }

        return list;
    }
}
