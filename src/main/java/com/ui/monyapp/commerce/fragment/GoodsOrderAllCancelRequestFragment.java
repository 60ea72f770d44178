/*
 * Shows a request to cancel a whole order as a list of three listable views on a layout without
 * padding: the goods, the price being cancelled and a description. The base class inflates the
 * layout set in onCreateView and stacks the views in the order getListableViews returns them.
 * Neither a title nor toolbar animation is used.
 */
package com.ui.monyapp.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderCancelDescriptionView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsOrderCancelPriceView;
import com.ui.monyapp.commerce.view.listable.ListableMultiGoodsView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class GoodsOrderAllCancelRequestFragment extends ListableActivityListFragment {

    public GoodsOrderAllCancelRequestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before super.onCreateView, which inflates the layout set here.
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
        // Order on screen: goods, then cancelled price, then description.
        List<ListableBaseView> views = new ArrayList<>();
        views.add(new ListableMultiGoodsView());
        views.add(new ListableGoodsOrderCancelPriceView());
        views.add(new ListableGoodsOrderCancelDescriptionView());
        return views;
    }
}
