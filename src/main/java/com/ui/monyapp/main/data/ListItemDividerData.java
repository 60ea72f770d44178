/*
 * Data item for a list divider row; its constructor hands ListItemDividerView's class to the
 * IBaseHomeData base, and it carries no other state.
 */
package com.ui.monyapp.main.data;

import com.ui.monyapp.main.view.ListItemDividerView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class ListItemDividerData extends IBaseHomeData<ListItemDividerView> {
    public ListItemDividerData() {
        super(ListItemDividerView.class);
    }
}
