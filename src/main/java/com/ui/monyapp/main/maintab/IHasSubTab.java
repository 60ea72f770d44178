/*
 * A single callback that takes a sub tab position; no range is enforced here.
 */
package com.ui.monyapp.main.maintab;

/**
 * A main tab that holds sub tabs and can be moved to one of them by position.
 */
public interface IHasSubTab {

    void selectSubTabPosition(int position);
}
