/*
 * Callback for a scroll action, told whether the last item is visible.
 */
package com.ui.monyapp;

public interface OnScrollActionListener
{
    void onScrollAction(boolean lastItemVisible);
}
