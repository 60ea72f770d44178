/*
 * Holds a list of banners for a CommerceBannerView, starts that view's auto paging once it is
 * built, and forwards tab open and close events to the created view.
 */
package com.ui.monyapp.maincommerce.data;

import android.content.Context;

import com.ui.monyapp.maincommerce.view.CommerceBannerView;

import java.util.List;

import me.velmevex.library.entity.Banner;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class CommerceBannerListData extends IBaseHomeData<CommerceBannerView> implements IOpenTabInterface{

    /**
     * Kept as given, and may be null or empty.
     */
    private List<Banner> bannerList = null;

    public CommerceBannerListData() {
        super(CommerceBannerView.class);
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    @Override
    public CommerceBannerView createView(Context context) {
        // The base class builds the view. Paging is started right after creation, and a null
        // result is returned unchanged without starting anything.
        CommerceBannerView view = super.createView(context);
        if(view != null) {
            view.startAutoPaging();
        }
        return view;
    }

    @Override
    public void openTab() {
        // When getCreatedView returns null, the event is dropped instead of throwing.
        if(getCreatedView() != null) {
            getCreatedView().openTab();
        }
    }

    @Override
    public void closeTab() {
        // Same null guard as openTab, so closing before a view exists does nothing.
        if(getCreatedView() != null) {
            getCreatedView().closeTab();
        }
    }
}
