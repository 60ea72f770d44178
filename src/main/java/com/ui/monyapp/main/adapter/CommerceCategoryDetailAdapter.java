/*
 * Adapter that renders each Goods item of the benefit category list as a SmallDealView. On every
 * getView call it binds the item and its analytics impression position.
 */
package com.ui.monyapp.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.maincommerce.view.SmallDealView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

public class CommerceCategoryDetailAdapter extends ArrayAdapter<Goods> {

    private final static String TAG = "CommerceCategoryDetailAdapter";

    private Context context = null;
    private IRecycleUtils recycleUtils = null;

    public CommerceCategoryDetailAdapter(Context context, IRecycleUtils recycleUtils) {
        super(context, -1);

        this.context = context;
        this.recycleUtils = recycleUtils;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Recycled rows keep their image helper, so the helper is set only when a new row view
            // is created.
            if (convertView == null) {
                convertView = new SmallDealView(getContext());
                if (convertView instanceof IRecycleUtilsSetter) {
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils);
                }
            }

            // Set on every bind, because a recycled row may now stand at a different position in
            // the category goods list.
            if (convertView instanceof  IGAImpressionNameSetter) {
                ((IGAImpressionNameSetter) convertView).setListInfo(GoogleAnalyticsDef.ListName.CATEGORY_GOODS_SEARCH_LIST, position);
            }

            if (convertView instanceof IItemView) {
                ((IItemView) convertView).updateData(getItem(position));
            }
        } catch (Exception e) {
            // A failed bind is logged and null is returned instead of a row.
            UserLog.e(TAG, "get view error !!", e);
            return null;
        }

        return convertView;
    }

}
