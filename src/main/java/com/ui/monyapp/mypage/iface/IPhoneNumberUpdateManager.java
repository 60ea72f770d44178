/*
 * Supplies an updated phone number as a String to callers.
 */
package com.ui.monyapp.mypage.iface;

public interface IPhoneNumberUpdateManager {
  String getUpdatedPhoneNumber();
}
