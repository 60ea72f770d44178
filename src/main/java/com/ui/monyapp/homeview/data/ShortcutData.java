/*
 * Registers the shortcut view class for the home list; it holds no data of its own.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.HomeShortcutView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class ShortcutData extends IBaseHomeData<HomeShortcutView> {

    public ShortcutData() {
        super(HomeShortcutView.class);
    }
}
