/*
 * Shows a product's brand as a single card in a listable screen. getData takes a Product and
 * fetches its Brand through BrandManager, using the current token and a set of request options. It
 * appends the brand and a spacer to the shared list. getView later turns each Brand entry into a
 * BrandCountView wrapped in a card layout. If the fetch throws, the list is returned without a
 * brand entry, so no brand card is built.
 */
package com.ui.monyapp.product.listableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ui.monyapp.product.view.BrandCountView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetBrand;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.BrandManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableBrandCountView extends ListableBaseView {
    private static final String TAG = "ListableBrandCountView";

    /**
     * Only Brand entries map to a view slot (0); spacers and all other entries return -1.
     */
    @Override
    public int getIndexOfItemInView(Object data) {
        if(data instanceof Brand) {
            return 0;
        }

        return -1;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    @Override
    protected List<?> getData(Object o) {
        try {
            if(o instanceof Product) {
                // The options ask for three brand tips, three products and fifty sale infos. The
                // user uuid is added only when the token holds a non-empty one, so a token without
                // a user uuid sends no user key.
                Map<RequestGetBrand, Object> extraParams = new HashMap<>();
                extraParams.put(RequestGetBrand.brandtipcount, 3);
                extraParams.put(RequestGetBrand.productcount, 3);
                extraParams.put(RequestGetBrand.saleinfos, 50);
                if (!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())) {
                    extraParams.put(RequestGetBrand.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
                }

                Brand brand = BrandManager.getInstance().get(BasicDataManager.getInstance().getToken(), ((Product) o).getBrandUuid(), extraParams);
                list.add(brand);
                list.add(new SectionSpaceData());
            }
        } catch (NetworkErrorException e) {
            UserLog.w(TAG , "brand get network error", e);
        } catch (Exception e) {
            UserLog.e(TAG, " getData()", e);
        }

        return list;
    }

    @Override
    public View getView(Object data, Context context) {
        try {
            if (data instanceof Brand) {
                BrandCountView brandCountView = new BrandCountView(context);
                brandCountView.setRecycledImageUtils(mRecycledUtils.get());
                CardBackgroundUtil.getInstance().setBackgroundRect(brandCountView);
                return CardBackgroundUtil.getInstance().wrapWithLayout(context, brandCountView);
            }
        } catch (Exception e) {
            UserLog.e(TAG, " getData()", e);
        }

        return null;
    }

}
