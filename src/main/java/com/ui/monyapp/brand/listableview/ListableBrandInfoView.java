/*
 * Supplies the brand info section: one data entry holding the brand's UUID, followed by a spacer.
 * getView turns that entry into a BrandInfoView and returns null for any other entry.
 * getIndexOfItemInView and getSizeOfContainView declare the single view type, index 0.
 */
package com.ui.monyapp.brand.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.brand.view.BrandInfoView;

import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableBrandInfoView extends ListableBaseView {
    private static final String TAG = ListableBrandInfoView.class.getSimpleName();

    @Override
    public int getIndexOfItemInView(Object object) {
        // Index 0 is the only type this section declares, matching the size of 1 returned by
        // getSizeOfContainView.
        if (object instanceof ListableBrandInfoData) {
            return 0;
        }
        return -1;
    }

    @Override
    protected List<?> getData(Object data) {
        if (data instanceof Brand) {
            ListableBrandInfoData brandInfo = new ListableBrandInfoData();
            brandInfo.setBrandUuid(((Brand) data).getUuid());
            // Appends to the inherited list field rather than to a fresh list.
            list.add(brandInfo);
        }

        // Added even when data is not a Brand, so such data yields a list holding only the spacer.
        list.add(new SectionSpaceData());

        return list;
    }

    @Override
    public View getView(Object object, final Context context) {
        try {
            if (object instanceof ListableBrandInfoData) {
                BrandInfoView view = new BrandInfoView(context);
                view.setRecycledImageUtils(mRecycledUtils.get());
                return view;
            }
        } catch (Exception e) {
            // The error is logged and the method falls through to return null.
            UserLog.e(TAG, " getView()", e);
        }

        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    /**
     * Data entry carrying only the brand UUID; its type alone selects view type 0.
     */
    public static class ListableBrandInfoData extends ListableBaseData {

        private String brandUuid = null;

        public String getBrandUuid() {
            return brandUuid;
        }

        public void setBrandUuid(String brandUuid) {
            this.brandUuid = brandUuid;
        }
    }
}
