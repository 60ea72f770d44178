/*
 * Carries no data of its own; it only binds a list item to LoadingDummyView through the class
 * passed to the base constructor.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.LoadingDummyView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class LoadingDummyData extends IBaseHomeData<LoadingDummyView> {
    public LoadingDummyData() {
        super(LoadingDummyView.class);
    }
}
