/*
 * Supplies UserTagAutoCompleteItemView rows to TagAutoCompleteAdapter, one new view per call
 * whenever the adapter has no reusable row.
 */
package com.ui.monyapp.tag.utils;

import android.content.Context;

import com.ui.monyapp.tag.view.UserTagAutoCompleteItemView;

import me.velmevex.unpalibrary.base.iface.IItemView;

public class UserTagAutoCompleteItemFactory extends AbstractTagAutoCompleteItemFactory {
    @Override
    public IItemView<AutoCompleteData> createView(Context context) {
        return new UserTagAutoCompleteItemView(context);
    }
}
