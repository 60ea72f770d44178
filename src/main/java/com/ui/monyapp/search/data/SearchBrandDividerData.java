/*
 * Stateless marker item that SearchBrandAdapter shows as a divider row, view type 2.
 */
package com.ui.monyapp.search.data;

public class SearchBrandDividerData {
    public SearchBrandDividerData(){
    }
}
