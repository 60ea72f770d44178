/*
 * Carries one title string, fixed at construction, as a list item tied to SimpleTitleView.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.pluszone.view.SimpleTitleView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class SimpleTitleData extends IBaseHomeData<SimpleTitleView> {
    // m-Values
    private String title = null;

    public SimpleTitleData(String title) {
        super(SimpleTitleView.class);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
