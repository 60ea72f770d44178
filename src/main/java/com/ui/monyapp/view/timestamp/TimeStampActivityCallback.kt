/*
 * TimeStampCameraFilter calls viewPagerUserInputEnabled to stop paging during a brightness drag
 * and to restore it afterwards.
 */
package com.ui.monyapp.view.timestamp

/**
 * What the camera and gallery tabs ask of the activity that holds them.
 */
interface TimeStampActivityCallback {
    fun moveTab(position: Int)

    fun currentTabPosition(): Int

    fun viewPagerUserInputEnabled(enabled: Boolean)
}
