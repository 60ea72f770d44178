/*
 * For a CCDeal, adds one empty marker row and renders it as a CCDetailDescriptionView with the
 * recycle utilities. Any other input adds no row.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.view.View;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ListableCCDetailInfoView extends ListableBaseView{

    /**
     * Has no fields. It only marks the single row so getIndexOfItemInView and getView can
     * recognise it.
     */
    public static class ListableCCDetailInfoData extends ListableBaseView.ListableBaseData {
    }

    @Override
    public int getSizeOfContainView()
    {
        return 1;
    }

    @Override
    protected List<?> getData(Object readyData) {
        if (readyData instanceof CCDeal) {
            list.add(new ListableCCDetailInfoData());
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        // Index 0 is the only kind, matching the 1 returned by getSizeOfContainView. Anything else
        // gets -1.
        if (data instanceof ListableCCDetailInfoData) {
            return 0;
        }
        return -1;
    }

    @Override
    public View getView (Object object, Context context)
    {
        View view = null;
        if (object instanceof ListableCCDetailInfoData) {
            view = new CCDetailDescriptionView(context);
            ((CCDetailDescriptionView)view).setRecycleUtils(mRecycledUtils.get());
        }
        return view;
    }

}
