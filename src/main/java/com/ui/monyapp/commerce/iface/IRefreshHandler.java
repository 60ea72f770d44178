/*
 * Single callback with no arguments that asks the implementer to refresh.
 */
package com.ui.monyapp.commerce.iface;

public interface IRefreshHandler
{
    void refresh();
}
