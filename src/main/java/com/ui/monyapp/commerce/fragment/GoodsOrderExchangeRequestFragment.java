/*
 * Builds the exchange request form as a fixed stack of listable sections: ordered goods, exchange
 * options, reason, receiver details and a closing description. The option, reason and description
 * sections are each given OrderAction.exchange_goods. The goods and receiver sections take no
 * action argument. The screen has no title and no toolbar animation, and it uses the non-padding
 * list layout chosen before the base onCreateView runs.
 */
package com.ui.monyapp.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListableCancelReturnExchangeDescriptionView;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeGoodsView;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeOptionView;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeReasonView;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeReceiverInfoView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class GoodsOrderExchangeRequestFragment extends ListableActivityListFragment {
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

        //주문하신 상품들 정보
        list.add(new ListableReturnExchangeGoodsView());

        //교환/반품 옵션
        list.add(new ListableReturnExchangeOptionView(OrderAction.exchange_goods));

        //교환/반품 사유
        list.add(new ListableReturnExchangeReasonView(OrderAction.exchange_goods));

        //받으실 담당자 정보
        list.add(new ListableReturnExchangeReceiverInfoView());

        list.add(new ListableCancelReturnExchangeDescriptionView(OrderAction.exchange_goods));

        return list;
    }
}
