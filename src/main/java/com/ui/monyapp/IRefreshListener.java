/*
 * Refresh target taking a category article and a fromParent flag, plus a finish callback.
 */
package com.ui.monyapp;

import com.ui.monyapp.filter.CategoryDefaultArticle;

public interface IRefreshListener
{
    public void refresh(CategoryDefaultArticle categoryDefaultArticle, boolean fromParent);
    public void setRefreshFinishListener(IRefreshFinishListener listener);
}
