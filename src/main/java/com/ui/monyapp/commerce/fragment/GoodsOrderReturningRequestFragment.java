/*
 * Builds the return request screen as an ordered list of six listable views: the goods view, the
 * option and reason views set for the return_goods action, the receiver info view, the refund
 * account info view, and the description view for return_goods. Each view that takes an
 * OrderAction is given return_goods. The list is returned in the order the views are added. No
 * title is supplied and toolbar animation is turned off.
 */
package com.ui.monyapp.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListableCancelReturnExchangeDescriptionView;
import com.ui.monyapp.commerce.view.listable.ListableRefundAccountInfoView;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeGoodsView;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeOptionView;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeReasonView;
import com.ui.monyapp.commerce.view.listable.ListableReturnExchangeReceiverInfoView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class GoodsOrderReturningRequestFragment extends ListableActivityListFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The non-padding list layout is set before delegating to the base class's view creation.
        setFragmentLayout(R.layout.listable_activity_non_padding_list_fragmentlayout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object activity) {
        // A new list and new view instances are built on each call, so no view object is shared
        // between calls.
        List<ListableBaseView> result = new ArrayList<>();
        result.add(new ListableReturnExchangeGoodsView());
        result.add(new ListableReturnExchangeOptionView(OrderAction.return_goods));
        result.add(new ListableReturnExchangeReasonView(OrderAction.return_goods));
        result.add(new ListableReturnExchangeReceiverInfoView());
        result.add(new ListableRefundAccountInfoView());
        result.add(new ListableCancelReturnExchangeDescriptionView(OrderAction.return_goods));
        return result;
    }



    @Override
    public String getTitle(Object o) {
        return null;
    }



    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }
}
