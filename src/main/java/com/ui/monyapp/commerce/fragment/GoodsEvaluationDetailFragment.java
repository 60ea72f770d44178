/*
 * Shows the detail of a goods evaluation as a vertical list of listable views on this fragment's
 * own layout. The list is, in order: user, evaluation info, resource content, likes and a purchase
 * prompt. refresh() reloads it by calling the base class's update().
 */
package com.ui.monyapp.commerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.article.listableview.ListableNowPurchaseView;
import com.ui.monyapp.article.listableview.ListableResourceContentView;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.commerce.view.listable.ListableGoodsDetailEvaluationInfoView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsDetailEvaluationLikeView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsDetailEvaluationUserView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class GoodsEvaluationDetailFragment extends ListableActivityListFragment implements IRefreshHandler {

    public GoodsEvaluationDetailFragment() {
    }

    @Override
    public void refresh() {
        // Reloads the whole list with the base class's update().
        update();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before super.onCreateView, which inflates it.
        setFragmentLayout(R.layout.goods_evaluation_detail_fragment_layout);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getTitle(Object data) {
        // Returns null for the title of any data.
        return null;
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }

    @Override
    protected List<ListableBaseView> getListableViews(Context context, Object data) {
        // The order of additions is the order in which the views appear on screen.
        List<ListableBaseView> views = new ArrayList<>();
        views.add(new ListableGoodsDetailEvaluationUserView());
        views.add(new ListableGoodsDetailEvaluationInfoView());
        ListableResourceContentView listableResourceContentView = new ListableResourceContentView();
        // The content view is given this fragment's FragmentManager, not the child manager.
        listableResourceContentView.setFragmentManager(getFragmentManager());
        views.add(listableResourceContentView);
        views.add(new ListableGoodsDetailEvaluationLikeView());
        views.add(new ListableNowPurchaseView());

        return views;
    }
}
