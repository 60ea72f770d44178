/*
 * Supplies HashTagAutoCompleteItemView rows to TagAutoCompleteAdapter, one new view per call
 * whenever the adapter has no reusable row.
 */
package com.ui.monyapp.tag.utils;

import android.content.Context;

import com.ui.monyapp.tag.view.HashTagAutoCompleteItemView;

import me.velmevex.unpalibrary.base.iface.IItemView;

public class HashTagAutoCompleteItemFactory extends AbstractTagAutoCompleteItemFactory {
    @Override
    public IItemView<AutoCompleteData> createView(Context context) {
        return new HashTagAutoCompleteItemView(context);
    }
}
