/*
 * Shows a single ProfileFollowView row. getData appends one ListableFollowData marker to the
 * inherited list, getIndexOfItemInView maps that marker to view kind 0, and getView builds the
 * follow view for it, returning null for any other object.
 */
package com.ui.monyapp.mypage.listableview;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.mypage.view.ProfileFollowView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ListableFollowView extends ListableBaseView {

  @Override
  public int getSizeOfContainView() {
    return 1;
  }

  @Override
  public int getIndexOfItemInView(Object object) {
    int rtnInt = -1;
    if (object instanceof ListableFollowData) rtnInt = 0;
    return rtnInt;
  }

  @Override
  protected List<?> getData(Object object) {
    this.list.add(new ListableFollowData());
    return this.list;
  }

  @Override
  public View getView(Object object, final Context context) {
    if (object instanceof ListableFollowData) {
      return new ProfileFollowView(context);
    }

    return null;
  }

  /**
   * An empty marker type; its class alone is what selects the follow view.
   */
  public static class ListableFollowData extends ListableBaseData {

  }
}
