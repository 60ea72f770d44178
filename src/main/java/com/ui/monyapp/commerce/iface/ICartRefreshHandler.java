/*
 * Callback pair with no arguments for a refresh event and a clear event.
 */
package com.ui.monyapp.commerce.iface;

public interface ICartRefreshHandler
{
    void onRefresh();
    void onClear();
}
