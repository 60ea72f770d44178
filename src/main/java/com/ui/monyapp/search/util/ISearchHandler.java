/*
 * Single-method callback through which a keyword search is requested.
 */
package com.ui.monyapp.search.util;

public interface ISearchHandler {
    void searchKeyword(String keyword);
}
