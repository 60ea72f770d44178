/*
 * Builds a brand's detail screen as a stack of listable sections that all read the same Brand root
 * data, plus a bottom menu view that also shows that brand. getListableViews is the only place the
 * bottom menu is created: each call replaces it with a new BrandBottomMenuDetailView and fills it
 * from the data passed in. setViewData refills the menu from getRootData before the base class
 * binds the sections. The toolbar title is the brand name.
 */
package com.ui.monyapp.brand.fragment;

import android.content.Context;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.article.listableview.ListableIconView;
import com.ui.monyapp.brand.listableview.ListableBrandInfoView;
import com.ui.monyapp.brand.listableview.ListableBrandProductsView;
import com.ui.monyapp.brand.listableview.ListableBrandSaleInfoView;
import com.ui.monyapp.brand.listableview.ListableBrandTipsView;
import com.ui.monyapp.brand.view.BrandBottomMenuDetailView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsBannerView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class BrandListableFragment extends ListableActivityListFragment {

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the layout is already assigned when the base class's
        // onCreate runs.
        setFragmentLayout(R.layout.brand_listable_fragment);
        super.onCreate(bundle);
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        ListableBaseView v = null;
        // The order in which views are added here is the order of the sections: info, goods
        // banner, sale info, products, tips, then icon.
        List<ListableBaseView> views = new ArrayList<>();
        // Replaces the inherited bottom menu on every call, so only the menu from the latest call
        // is the one setViewData updates; a data object that is not a Brand makes the cast below
        // throw ClassCastException.
        bottomMenuDetailView = new BrandBottomMenuDetailView(context);

        v = new ListableBrandInfoView();
        ((BrandBottomMenuDetailView) bottomMenuDetailView).updateData((Brand) data);
        views.add(v);

        v = new ListableGoodsBannerView();
        views.add(v);

        v = new ListableBrandSaleInfoView();
        views.add(v);

        v = new ListableBrandProductsView();
        views.add(v);

        v = new ListableBrandTipsView();
        views.add(v);

        v = new ListableIconView();
        views.add(v);

        return views;
    }

    @Override
    protected void setViewData() {
        ((BrandBottomMenuDetailView) bottomMenuDetailView).updateData((Brand) getRootData());
        // The menu is refreshed first, so it shows the current root brand by the time the sections
        // are bound.
        super.setViewData();
    }

    @Override
    public String getTitle(Object rootData) {
        // Root data that is not a Brand throws ClassCastException here.
        return ((Brand)rootData).getBrandName();
    }

    @Override
    protected boolean isToolbarAnimation() {
        return true;
    }
}
