/*
 * Row data for CommerceHomeTitleView whose title is set after construction. Implementing
 * DataScrollFragment.IStickyItemHeader requires no methods here, so the interface alone marks the
 * row as a sticky header.
 */
package com.ui.monyapp.maincommerce.data;

import com.ui.monyapp.maincommerce.view.CommerceHomeTitleView;

import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Section title of the commerce home (the deal type's name); it is also the section's sticky header.
 */
public class CommerceHomeTitleData extends IBaseHomeData<CommerceHomeTitleView>
        implements DataScrollFragment.IStickyItemHeader {

    /**
     * Stays null until setTitle is called.
     */
    private String title = null;

    public CommerceHomeTitleData() {
        super(CommerceHomeTitleView.class);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
