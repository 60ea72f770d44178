/*
 * Holds the banner list for one banner location and builds the banner view itself, starting its
 * auto paging as soon as it is created. The created view is kept so that tab open and close events
 * can be forwarded to it; before createView runs, those events are ignored.
 */
package com.ui.monyapp.homeview.data;

import android.content.Context;

import com.ui.monyapp.browserfragment.BrowserBannerView;

import java.util.List;

import me.velmevex.library.entity.Banner;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class BannerListData extends IBaseHomeData<BrowserBannerView> implements IOpenTabInterface {

    private BrowserBannerView.BannerLocation location = null;
    private List<Banner> bannerList = null;
    /**
     * Only the view from the latest createView call is kept, so an earlier view stops receiving
     * tab events.
     */
    private BrowserBannerView createdView = null;

    public BannerListData(BrowserBannerView.BannerLocation location) {
        super(BrowserBannerView.class);
        this.location = location;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    @Override
    public BrowserBannerView createView(Context context) {
        createdView = new BrowserBannerView(context, location);
        createdView.startAutoPaging();
        return createdView;
    }

    @Override
    public void openTab() {
        if (createdView != null) {
            createdView.openTab();
        }
    }

    @Override
    public void closeTab() {
        if (createdView != null) {
            createdView.closeTab();
        }
    }
}
