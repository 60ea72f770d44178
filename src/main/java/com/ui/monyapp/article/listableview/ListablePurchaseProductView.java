/*
 * Turns an item that carries a purchase link into list rows. getData pulls the link out of the
 * item, stores it, and adds it followed by a spacer. getView then builds a ProductPurchaseLinkView
 * for the link row. Only the link row has a view index (0), which matches the single view type
 * reported by getSizeOfContainView.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import java.util.List;

import me.velmevex.library.entity.product.connect.AbstractProductPurchaseLink;
import me.velmevex.library.entity.protocol.IHasPurchaseLink;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.lotteon.ProductPurchaseLinkView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListablePurchaseProductView extends ListableBaseView {

    private static final String TAG = ListablePurchaseProductView.class.getSimpleName();

    /**
     * Set in getData from an IHasPurchaseLink item and read back through getProductPurchaseLink;
     * it stays null until such an item arrives.
     */
    private AbstractProductPurchaseLink productPurchaseLink = null;

    public AbstractProductPurchaseLink getProductPurchaseLink() {
        return productPurchaseLink;
    }

    @Override
    protected List<?> getData(Object data) {
        // A null item adds no rows, and the inherited list is returned as it stands.
        if (data == null) {
            return list;
        }
        try {
            if (data instanceof IHasPurchaseLink) {
                productPurchaseLink = ((IHasPurchaseLink) data).getPurchaseLink();
            }
            if (productPurchaseLink != null) {
                list.add(productPurchaseLink);
                list.add(new SectionBlockSpaceData());
            }
        } catch (Exception e) {
            // A failure while reading the link is logged, and any rows added before it are kept.
            DLog.e(TAG, "get data error", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data) {
        if (data instanceof AbstractProductPurchaseLink) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(Object data, Context context) {
        View view = null;
        try {
            if (data instanceof AbstractProductPurchaseLink) {
                view = new ProductPurchaseLinkView(context);
                ((ProductPurchaseLinkView) view).setRecycledImageUtils(mRecycledUtils.get());
            }
        } catch (Exception e) {
            DLog.e(TAG, "get view error !!", e);
            return null;
        }
        return view;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }
}
