/*
 * Shows the detail of one cancelled order as three stacked listable views on a layout without
 * padding: the cancel detail, the date of the cancel request and the payment info. The base class
 * inflates the layout set in onCreateView and renders the views in the order getListableViews
 * returns them. No title is set and the toolbar is not animated.
 */
package com.ui.monyapp.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderCancelDetailView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderCancelRequestDateView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderPaymentInfoView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class GoodsOrderCancelListDetailFragment extends ListableActivityListFragment {

    public GoodsOrderCancelListDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so that the base class inflates this layout.
        setFragmentLayout(R.layout.listable_activity_non_padding_list_fragmentlayout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getTitle(Object data) {
        return null;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        // The views appear on screen in this order: cancel detail, request date, then payment
        // info.
        List<ListableBaseView> views = new ArrayList<>();
        views.add(new ListableGoodsOrderCancelDetailView());
        views.add(new ListableGoodsOrderCancelRequestDateView());
        views.add(new ListableGoodsOrderPaymentInfoView());
        return views;
    }
}
