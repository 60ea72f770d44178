/*
 * Declares two keyword operations: running a search and setting the keyword.
 */
package com.ui.monyapp.search.iface;

public interface ISearchKeyword {
    void search(String keyword);
    void setKeyWord(String keyword);
}
