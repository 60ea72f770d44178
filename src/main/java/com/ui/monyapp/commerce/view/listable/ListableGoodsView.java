/*
 * Shows a single Goods from a Product in the liked-items list, followed by a spacer. getData
 * unwraps the Goods and adds it directly as row data. getView builds a small deal view for it with
 * the shared recycled-image helper.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.maincommerce.view.LikableSmallDealView;

import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 좋아요 목록에 들어가는 Goods
 */
public class ListableGoodsView extends ListableBaseView {

    private final static String TAG = "ListableGoodsView";

    public ListableGoodsView() {
    }

    @Override
    protected List<?> getData(Object dataObject) {
        try {
            if (dataObject instanceof Product) {
                // Only Product input is unwrapped; other types add nothing.
                Goods goods = ((Product) dataObject).getGoods();
                // A Product without Goods yields no rows, so neither the item nor its spacer
                // appears.
                if(goods == null){
                    return list;
                }

                // The Goods is added as is, with no wrapper, and getIndexOfItemInView matches it
                // by its own type.
                list.add(goods);
                // The spacer after the item has no index mapping here and gets -1.
                list.add(new SectionSpaceData());
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get data", e);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        if (dataObject instanceof Goods) {
            return 0;
        }

        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        try {
            if (dataObject instanceof Goods) {
                LikableSmallDealView smallDealView = new LikableSmallDealView(context);
                // The deal view shows an image, so it receives the recycled-image helper held by
                // the base class.
                smallDealView.setRecycledImageUtils(mRecycledUtils.get());
                return smallDealView;
            }

        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }

        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }
}
