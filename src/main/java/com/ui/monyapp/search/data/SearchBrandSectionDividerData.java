/*
 * Section divider row carrying a title; SearchBrandAdapter maps it to view type 4.
 */
package com.ui.monyapp.search.data;

public class SearchBrandSectionDividerData{

    private String title = null;
    public SearchBrandSectionDividerData(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
