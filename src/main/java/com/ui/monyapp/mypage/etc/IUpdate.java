/*
 * Declares a single no-argument onUpdate callback that implementers must provide.
 */
package com.ui.monyapp.mypage.etc;

public interface IUpdate {
    public void onUpdate();
}
