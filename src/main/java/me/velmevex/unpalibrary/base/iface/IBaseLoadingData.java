/*
 * Lets a list item create its own view and name that view's class.
 */
package me.velmevex.unpalibrary.base.iface;

import android.content.Context;
import android.view.View;

public interface IBaseLoadingData {
	public View getView(Context context);
	public Class<? extends View> getViewClass();
}
