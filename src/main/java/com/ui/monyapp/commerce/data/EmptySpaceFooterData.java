/*
 * Carries no data of its own; it only ties a list item to EmptySpaceFooterView by passing that
 * class to the base constructor.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.EmptySpaceFooterView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class EmptySpaceFooterData extends IBaseHomeData<EmptySpaceFooterView> {
    public EmptySpaceFooterData() {
        super(EmptySpaceFooterView.class);
    }
}
