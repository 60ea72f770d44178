/*
 * Exposes a PasswordData value to whoever holds this interface.
 */
package com.ui.monyapp.mypage.iface;

import com.ui.monyapp.mypage.iface.data.PasswordData;

public interface IPasswordUpdateManager {
  PasswordData getPasswordData();
}
