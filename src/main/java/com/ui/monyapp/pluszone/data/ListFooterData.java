/*
 * Stateless list item whose only job is to tie a list position to ListFooterView through the base
 * data type.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.pluszone.view.ListFooterView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class ListFooterData extends IBaseHomeData<ListFooterView> {

    public ListFooterData() {
        super(ListFooterView.class);
    }
}
