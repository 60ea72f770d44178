/*
 * Callback through which a refresh reports that it has finished.
 */
package com.ui.monyapp;

public interface IRefreshFinishListener {
        public void finishRefresh();
    }
