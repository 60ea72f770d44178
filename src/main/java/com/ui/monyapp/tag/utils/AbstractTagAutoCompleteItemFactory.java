/*
 * Creates the row view that TagAutoCompleteAdapter binds each AutoCompleteData suggestion into.
 */
package com.ui.monyapp.tag.utils;

import android.content.Context;

import me.velmevex.unpalibrary.base.iface.IItemView;

public abstract class AbstractTagAutoCompleteItemFactory {
    public abstract IItemView<AutoCompleteData> createView(Context context);
}
