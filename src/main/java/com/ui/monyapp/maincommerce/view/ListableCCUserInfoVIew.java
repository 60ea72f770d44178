/*
 * For a CCDeal, adds the deal's md as the single row. A PropertyActor row is rendered as a
 * CCDetailUserInfoView with the recycle utilities.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.view.View;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ListableCCUserInfoVIew extends ListableBaseView{

    /**
     * One view kind, at index 0.
     */
    @Override
    public int getSizeOfContainView()
    {
        return 1;
    }

    @Override
    protected List<?> getData(Object readyData) {
        if (readyData instanceof CCDeal) {
            list.add(((CCDeal)readyData).getMd());
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        // Only a PropertyActor is recognised. A row of any other type, or null, gets -1 and no
        // view.
        if (data instanceof PropertyActor) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView (Object object, Context context)
    {
        View view = null;
        if (object instanceof PropertyActor) {
            view = new CCDetailUserInfoView(context);
            ((CCDetailUserInfoView)view).setRecycleUtils(mRecycledUtils.get());
        }
        return view;
    }
}
