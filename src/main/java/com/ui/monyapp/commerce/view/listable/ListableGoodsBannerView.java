/*
 * Turns a Brand into banner rows for a listable page. getData adds the Brand itself and then a
 * SectionSpaceData spacer, but only when the brand has a shop banner. getIndexOfItemInView maps a
 * Brand to layout 0, and getView builds a GoodsBannerView for it. The spacer gets -1 from this
 * class, and getView returns null for it.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.view.GoodsBannerView;

import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 商品详细页面，banner区域
 *
 */
public class ListableGoodsBannerView extends ListableBaseView {

    private static final String TAG = ListableGoodsBannerView.class.getSimpleName();

    @Override
    protected List<?> getData(Object data) {
        try {
            if (data instanceof Brand) {
                // A Brand without a shop banner adds nothing, so the section stays empty. Any
                // exception is logged and the list is returned as it stands.
                if (((Brand) data).getBrandShopBanner() != null) {
                    list.add(data);
                    list.add(new SectionSpaceData());
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "get data", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object view) {
        if (view instanceof Brand) {
            return 0;
        }

        return -1;
    }

    @Override
    public View getView(Object tagData, Context context) {
        try {
            if (tagData instanceof Brand) {
                GoodsBannerView goodsBannerView = new GoodsBannerView(context);
                // The banner view gets the base class's recycled image utility, fetched through
                // mRecycledUtils.get() each time a view is made.
                goodsBannerView.setRecycledImageUtils(mRecycledUtils.get());
                return goodsBannerView;
            }
        } catch (Exception e) {
            DLog.e(TAG,"get view error !!", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }
}
