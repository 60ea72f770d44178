package com.ui.monyapp.main.maintab;

/**
 * Main Tab 의 Sub tab 의 change event 관련 리스너
 */
public interface ISubTabChangeListener {
    /**
     * Receives the index of the sub tab that became current.
     */
    void onPageChanged(final int currentPosition);
}
