/*
 * Both callbacks take no arguments and return nothing, so any state they set lives in the
 * implementing page.
 */
package com.ui.monyapp.main.fragment;

/**
 * A page of a tab pager that is told when it becomes the selected tab, and whether it is the tab
 * shown first (which loads in its own creation).
 */
public interface ISubTab {

    void onTabSelected();

    void setFirstLoadTab();
}
