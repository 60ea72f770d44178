/*
 * Holds a detailed-info URL string for an item bound to GoodsDetailInfoWebView.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.GoodsDetailInfoWebView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class GoodsDetailInfoWebViewData extends IBaseHomeData<GoodsDetailInfoWebView> {


    /**
     * Has no initializer, so it is null until setGoodsDetailedInfoUrl is called; the string is
     * stored as given, without checks.
     */
    private String goodsDetailedInfoUrl;

    public GoodsDetailInfoWebViewData() {
        super(GoodsDetailInfoWebView.class);
    }

    public void setGoodsDetailedInfoUrl(String goodsDetailedInfoUrl) {
        this.goodsDetailedInfoUrl = goodsDetailedInfoUrl;
    }

    public String getGoodsDetailedInfoUrl() {
        return goodsDetailedInfoUrl;
    }
}
