/*
 * Collects the Brand instances from a list of advertisements into the ad-row item that
 * SearchBrandAdapter shows, along with an optional brand search listener. Entries that are null or
 * not a Brand are skipped. A null input list leaves getBrandList returning null rather than an
 * empty list.
 */
package com.ui.monyapp.search.data;

import com.ui.monyapp.main.iface.IBrandSearchResultListener;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.unpalibrary.utils.DLog;

public class AdBrandListData {
    private static final String TAG = "AdBrandListData";

    private List<Brand> brandList = null;
    private IBrandSearchResultListener brandSearchResultListener = null;

    public AdBrandListData(List<IAdvertisement> advertisements){
        if ( advertisements == null )
            return;

        try{
            brandList = new ArrayList<>();
            for ( IAdvertisement advertisement : advertisements ){
                if ( advertisement != null && advertisement instanceof Brand)
                    brandList.add((Brand)advertisement);
            }
        }catch (Exception e){
            DLog.e(TAG, "init error", e);
        }
    }

    public List<Brand> getBrandList() {
        return brandList;
    }

    public IBrandSearchResultListener getBrandSearchResultListener() {
        return brandSearchResultListener;
    }

    /**
     * Only stored and returned here; this class never calls the listener itself.
     */
    public void setBrandSearchResultListener(IBrandSearchResultListener brandSearchResultListener) {
        this.brandSearchResultListener = brandSearchResultListener;
    }
}
