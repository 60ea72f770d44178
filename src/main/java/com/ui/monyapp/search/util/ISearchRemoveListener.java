/*
 * Callback pair: remove the item at an index, or remove everything at once.
 */
package com.ui.monyapp.search.util;

public interface ISearchRemoveListener {
    void removePosition(int index);
    void allRemove();
}
