/*
 * Builds the sale event card for a brand: a title, a line, every sale info with a line between
 * each pair, then a spacer. Unlike the products and tips cards there is no cap on the count and
 * the title has no "more" button. getView wraps each SaleInfo in a SaleInfoView with a card
 * background and gives the last one the bottom background.
 */
package com.ui.monyapp.brand.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.browserfragment.SaleInfoView;
import com.ui.monyapp.view.card.CardTitleData;
import com.ui.monyapp.view.card.CardTitleViewDefault;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.brand.SaleInfo;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableBrandSaleInfoView extends ListableBaseView {
    private static final String TAG = ListableBrandSaleInfoView.class.getSimpleName();

    @Override
    protected List<?> getData(Object data) {
        // Null data returns null instead of the inherited list.
        if (data == null) {
            return null;
        }

        try {
            // Data that is not a Brand throws here; the catch logs it and the list built so far is
            // returned.
            Brand brand = (Brand) data;
            List<SaleInfo> saleInfos = brand.getSaleInfos();

            if (saleInfos != null && saleInfos.size() > 0) {
                TitleData title = new TitleData(MonyApplication.getThis().getString(R.string.brand_sale_event));
                list.add(title);
                list.add(new SectionSingleLineData());

                for (int i = 0; i < saleInfos.size(); i++) {
                    list.add(saleInfos.get(i));
                    // Adds a line after every entry except the last. With 3 sale infos the list
                    // becomes title, line, s0, line, s1, line, s2, spacer.
                    if (i < saleInfos.size() - 1) {
                        SectionSingleLineData line = new SectionSingleLineData();
                        list.add(line);
                    }
                }
                list.add(new SectionSpaceData());
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get data error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        if (object instanceof TitleData) {
            return 0;
        } else if(object instanceof SaleInfo) {
            return 1;
        }
        return -1;
    }

    @Override
    public View getView(Object object, final Context context) {
        try {
            if (object instanceof SaleInfo) {
                SaleInfoView view = new SaleInfoView(context);
                view.setShowType(false);
                view.setRecycledImageUtils(mRecycledUtils.get());

                // the last item sits just before the trailing space entry
                if (list.indexOf(object) == list.size() - 2) {
                    CardBackgroundUtil.getInstance().setBackgroundUnder(view);
                } else {
                    CardBackgroundUtil.getInstance().setBackgroundSide(view);
                }

                return CardBackgroundUtil.getInstance().wrapWithLayout(context, view);

            } else if (object instanceof TitleData) {

                CardTitleViewDefault tv = new CardTitleViewDefault(context);
                return CardBackgroundUtil.getInstance().wrapWithLayout(context, tv);
            }
        } catch (Exception e) {
            // Exceptions are logged and the method returns null.
            UserLog.e(TAG, "get view error", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        // Two view types: title at 0 and sale info at 1.
        return 2;
    }

    private static class TitleData extends CardTitleData {
        public TitleData(String title) {
            super(title);
        }
    }

}
