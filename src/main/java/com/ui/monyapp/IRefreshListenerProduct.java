/*
 * Same refresh contract, but the payload is an untyped Object.
 */
package com.ui.monyapp;

public interface IRefreshListenerProduct
{
    public void refresh(Object object, boolean fromParent);
    public void setRefreshFinishListener(IRefreshFinishListener listener);
}
