/*
 * Single method through which an implementer is handed an IRefreshListener.
 */
package com.ui.monyapp;

public interface IRefreshSetter
{

    public void setRefreshSetter(IRefreshListener listener);
}
