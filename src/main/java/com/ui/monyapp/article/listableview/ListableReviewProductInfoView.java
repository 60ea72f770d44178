/*
 * Adds a purchased-product info block to an article list. getData always emits one info row and a
 * spacer, and notes whether the item carries a product. getView builds the info view from that
 * flag. Building the info view also fires the end-of-resource callback of the listener set through
 * setResourceEventListener.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.PurchasedInfoDetailView;
import com.ui.monyapp.article.iface.IResourceEventListener;

import java.util.List;

import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.unpalibrary.datalistable.data.SectionBlockSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.utils.DLog;

public class ListableReviewProductInfoView extends ListableBaseView {

    private static final String TAG = ListableReviewProductInfoView.class.getSimpleName();

    private IResourceEventListener resourceEventListener = null;

    /**
     * Becomes true once an IHasProduct item passes through getData; nothing here sets it back to
     * false.
     */
    private boolean hasProduct = false;

    public ListableReviewProductInfoView() {
        super();
    }

    public void setResourceEventListener(IResourceEventListener resourceEventListener) {
        this.resourceEventListener = resourceEventListener;
    }

    @Override
    public int getIndexOfItemInView(Object data) {
        if (data instanceof ListableReviewProductInfoData) {
            return 0;
        }
        return -1;
    }

    @Override
    protected List<?> getData(Object data) {
        if (data instanceof IHasProduct) {
            hasProduct = true;
        }
        // Both rows are added whatever the item is, null included.
        list.add(new ListableReviewProductInfoData());
        list.add(new SectionBlockSpaceData());
        return list;
    }

    @Override
    public View getView(Object object, Context context) {
        View view = null;
        try {
            if (object instanceof ListableReviewProductInfoData) {
                view = new PurchasedInfoDetailView(context, hasProduct, false);
                ((PurchasedInfoDetailView) view).setRecycledImageUtils(mRecycledUtils.get());
                ((PurchasedInfoDetailView) view).setBackgroundColor(context.getResources().getColor(R.color.white));
                // The callback is fired only after the view has been created and set up.
                notifyEndOfResourceEvent();
            }
        } catch (Exception e) {
            DLog.e(TAG, "get view error", e);
            return null;
        }
        return view;
    }


    private void notifyEndOfResourceEvent() {
        try {
            if (resourceEventListener != null) {
                resourceEventListener.onEndOfResource();
                // Clearing the listener makes the callback fire at most once per listener, even if
                // the view is built again.
                resourceEventListener = null;
            }
        } catch (Exception e) {
            // A listener error is logged, so it cannot stop the view from being returned.
            DLog.e(TAG, "notify end of resource event error", e);
        }
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    public static class ListableReviewProductInfoData extends ListableBaseData {

    }
}
