/*
 * Callback that receives the int index of a clicked tab.
 */
package com.ui.monyapp.commerce.iface;

public interface IGoodsDetailTabClick
{
    public void onGoodsDetailTabClick(int index);
}
