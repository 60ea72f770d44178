/*
 * Declares adding and removing one DATA item in a list.
 */
package com.ui.monyapp.writer.iface;

public interface IArticleListItemModifier<DATA> {
    void addListItem(DATA item);
    void removeListItem(DATA item);
}
