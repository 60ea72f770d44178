/*
 * Builds a cart screen from three list views: a cart total detail view, a cart goods detail view
 * and a total price detail view, all handed to the base list fragment. The first two get this
 * fragment as their refresh handler, so their refresh and clear calls come back here and reload
 * the list through update(). A clear listener set from outside is told about a clear before the
 * reload.
 */
package com.ui.monyapp.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.activity.CartGoodsListableActivity;
import com.ui.monyapp.commerce.iface.ICartRefreshHandler;
import com.ui.monyapp.commerce.view.listable.ListableCartGoodsDetailView;
import com.ui.monyapp.commerce.view.listable.ListableCartTotalDetailView;
import com.ui.monyapp.commerce.view.listable.ListableTotalPriceDetailView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class CartListableFragment extends ListableActivityListFragment implements ICartRefreshHandler {

    private CartGoodsListableActivity.ICartClearListener iCartClearListener = null;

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
        List<ListableBaseView> views = new ArrayList<>();

        ListableCartTotalDetailView totalDetailView = new ListableCartTotalDetailView();
        totalDetailView.setRefreshHandler(this);
        views.add(totalDetailView);

        ListableCartGoodsDetailView cartGoodsDetailView = new ListableCartGoodsDetailView();
        cartGoodsDetailView.setRefreshHandler(this);
        views.add(cartGoodsDetailView);

        // The total price view gets no refresh handler, so it cannot start a reload itself.
        views.add(new ListableTotalPriceDetailView());

        return views;

    }

    @Override
    public void onRefresh() {
        update();
    }

    @Override
    public void onClear() {
        // With no clear listener set, a clear does nothing at all, not even a reload.
        if (this.iCartClearListener != null) {
            this.iCartClearListener.onCartClear();
            update();
        }
    }

    public void setICartClearListener(CartGoodsListableActivity.ICartClearListener iCartClearListener) {
        this.iCartClearListener = iCartClearListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is chosen before delegating to the superclass, which builds and returns the
        // view.
        setFragmentLayout(R.layout.listable_activity_non_padding_list_fragmentlayout);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
