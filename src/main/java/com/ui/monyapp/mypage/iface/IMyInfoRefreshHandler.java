/*
 * Declares three operations: refresh from an Intent, report whether info changed, and supply a
 * result Intent.
 */
package com.ui.monyapp.mypage.iface;

import android.content.Intent;

public interface IMyInfoRefreshHandler {
  void refresh(final Intent intent);
  boolean isMyInfoChanged();
  Intent getResultIntentData();
}
