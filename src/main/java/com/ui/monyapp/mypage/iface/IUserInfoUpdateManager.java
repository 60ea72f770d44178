/*
 * Takes a RequestPutUser to act on and returns nothing.
 */
package com.ui.monyapp.mypage.iface;

import me.velmevex.library.entity.request.RequestPutUser;

public interface IUserInfoUpdateManager {
  void getRequestUserInfo(final RequestPutUser requestPutUser);
}
