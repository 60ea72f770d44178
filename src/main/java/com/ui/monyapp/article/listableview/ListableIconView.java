/*
 * Builds a one-item list section whose only row is an IconView. The type passed to the constructor
 * decides how that row is drawn: for BEAUTY_TIP it gets large top and bottom padding and its image
 * is switched through imageChange(), and for any other type, including null, it stays as created.
 */
package com.ui.monyapp.article.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.IconView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

/**
 * 뷰티 TIP 일때 아이콘 주소 변경
 */
public class ListableIconView extends ListableBaseView
{
    /**
     * Type value that getView compares by equals against the stored type to pick the padded,
     * swapped-image icon.
     */
    public static final String BEAUTY_TIP = "BEAUTY_TIP";
    
    /**
     * Null when the no-argument constructor is used, which getView treats like any non-BEAUTY_TIP
     * type.
     */
    private String type = null;
    public ListableIconView () {super();}
    public ListableIconView (String type) {this.type = type;}

    @Override
    protected List<?> getData (Object headerData)
    {
        // Appends exactly one marker item to the inherited list, whatever the header data is, so
        // this section always yields one icon row.
        list.add(new ListableIconViewData());
        return list;
    }

    @Override
    public int getSizeOfContainView ()
    {
        return 1;
    }

    @Override
    public int getIndexOfItemInView (Object data)
    {
        if (data instanceof ListableIconViewData)
            return 0;
        else
            return -1;
    }

    @Override
    public View getView (Object data, Context context)
    {
        if (data instanceof ListableIconViewData)
        {
            IconView view = new IconView(context);
            // The null check comes first so a view built with the no-argument constructor never
            // calls equals on null.
            if( null!=type && type.equals(BEAUTY_TIP))
            {
                // The same dimension is used for top and bottom, and left and right stay 0.
                view.setPadding(0, (int) context.getResources().getDimension(R.dimen.margin_object_large), 0, (int) context.getResources().getDimension(R.dimen.margin_object_large));
                view.imageChange();
            }
            return view;
        }
        else
        {
            return null;
        }
    }

    public static class ListableIconViewData extends ListableBaseData{}
}
