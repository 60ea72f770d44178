/*
 * Callback that receives the string id of an item to delete.
 */
package com.ui.monyapp.commerce.iface;

public interface ICouponDeleteHandler
{
    void delete(String id);
}
