/*
 * Declares a single no-argument onClick callback for click notices.
 */
package com.ui.monyapp.mypage.etc;

public interface CompoundButtonListener {
    public void onClick();
}
