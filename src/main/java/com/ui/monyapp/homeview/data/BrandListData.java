/*
 * Home row data that pairs a brand list with BrandLikeView, naming the view class through the
 * superclass constructor. The list reference is kept as passed.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.brand.view.BrandLikeView;

import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Up to three brands shown side by side in one BrandLikeView row.
 */
public class BrandListData extends IBaseHomeData<BrandLikeView> {

    private final List<Brand> brandList;

    public BrandListData(List<Brand> brandList) {
        super(BrandLikeView.class);
        this.brandList = brandList;
    }

    public List<Brand> getBrandList() {
        return brandList;
    }
}
