/*
 * Always emits one marker row and maps it to the purchase-time info view. The input object is
 * never inspected, so even a null or unrelated input produces the row.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.view.GoodsPurchaseTimeInfoView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableGoodsPurchaseTimeInfoView extends ListableBaseView {
    private final static String TAG = "ListableProductPurchaseTimeInfoView";

    public ListableGoodsPurchaseTimeInfoView() {

    }

    @Override
    protected List<?> getData(Object dataObject) {
        try {
            // No type check on dataObject, unlike the order sections; a null input still adds the
            // marker.
            ListableGoodsPurchaseTimeInfoData data = new ListableGoodsPurchaseTimeInfoData();
            list.add(data);
        }catch (Exception e){
            UserLog.e(TAG, "get data error !!", e);
        }
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        // The only view type, index 0; all other rows get -1.
        if (dataObject instanceof ListableGoodsPurchaseTimeInfoData) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        try {
            if(dataObject instanceof ListableGoodsPurchaseTimeInfoData){
                // Returns a new view each call; on a constructor exception the error is logged and
                // null is returned.
                return new GoodsPurchaseTimeInfoView(context);
            }
        }catch (Exception e){
            UserLog.e(TAG, "get view error !!", e);
        }

        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 1;
    }

    /**
     * An empty marker that only selects GoodsPurchaseTimeInfoView.
     */
    public static class ListableGoodsPurchaseTimeInfoData extends ListableBaseData {
        public ListableGoodsPurchaseTimeInfoData() {

        }
    }
}
