/*
 * Builds the partial cancellation request screen as a list of listable views: the single goods
 * view followed by the description view set up for the cancel_goods action. The order of the list
 * returned by getListableViews is the order the views are added in. No title is supplied and
 * toolbar animation is turned off.
 */
package com.ui.monyapp.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListableCancelReturnExchangeDescriptionView;
import com.ui.monyapp.commerce.view.listable.ListableSingleGoodsView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class GoodsOrderPartCancelRequestFragment extends ListableActivityListFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The non-padding list layout is set before delegating to the base class's view creation.
        setFragmentLayout(R.layout.listable_activity_non_padding_list_fragmentlayout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object activity) {
        // A new list and new view instances are built on each call.
        List<ListableBaseView> result = new ArrayList<>();
        result.add(new ListableSingleGoodsView());
        result.add(new ListableCancelReturnExchangeDescriptionView(OrderAction.cancel_goods));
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
