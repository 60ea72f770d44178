/*
 * Holds a section header's title, set once by the constructor with no setter; a null title is kept
 * as given.
 */
package com.ui.monyapp.main.data;

public class MenuTabSectionHeaderItemData {
    private String headerTitle = null;

    public MenuTabSectionHeaderItemData(String title) {
        headerTitle = title;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }
}
