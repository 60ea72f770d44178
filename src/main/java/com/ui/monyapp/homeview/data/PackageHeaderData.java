/*
 * Carries two strings, label and title, for a PackageHeaderView row. Both are set once in the
 * constructor and stored as given, null included.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.homeview.view.PackageHeaderView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * Label and title above a home package.
 */
public class PackageHeaderData extends IBaseHomeData<PackageHeaderView> {

    private final String label;
    private final String title;

    public PackageHeaderData(String label, String title) {
        super(PackageHeaderView.class);
        this.label = label;
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }
}
