/*
 * Mutable holder for one menu-tab list row: an icon, a title with its colour, highlight text,
 * additional info text with its colour, a user level, a new-item flag and a click listener. Each
 * field has a plain getter and setter with no checks, so callers read back exactly what they
 * stored, nulls included.
 */
package com.ui.monyapp.main.data;

import android.view.View;

import com.ui.monyapp.R;

public class MenuTabBaseListItemData {
    /**
     * 0 means no icon was set, since Android never assigns 0 as a resource id.
     */
    private int iconResId = 0;
    private String titleText = null;
    /**
     * Colour fields hold colour resource ids, not ARGB values, so they must be resolved through
     * resources before use; the defaults are black for the title and gray_500 for the info text.
     */
    private int titleTextColorResId = R.color.black;
    private String highlightInfoText = null;
    private String additionalInfoText = null;
    private int additionalInfoTextColorResId = R.color.gray_500;
    private String userLevel = null;
    /**
     * False until set; only the setter changes it.
     */
    private boolean hasNewItem = false;

    /**
     * Stays null unless a caller sets it, so readers must check for null before attaching it to a
     * view.
     */
    private View.OnClickListener dataClickListener = null;

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextColorResId() {
        return titleTextColorResId;
    }

    public void setTitleTextColorResId(int titleTextColorResId) {
        this.titleTextColorResId = titleTextColorResId;
    }

    public void setHighlightInfoText(String highlightInfoText) {
        this.highlightInfoText = highlightInfoText;
    }

    public String getHighlightInfoText() {
        return highlightInfoText;
    }

    public void setAdditionalInfoText(String additionalInfoText) {
        this.additionalInfoText = additionalInfoText;
    }

    public String getAdditionalInfoText() {
        return additionalInfoText;
    }

    public void setAdditionalInfoTextColorResId(int additionalInfoTextColorResId) {
        this.additionalInfoTextColorResId = additionalInfoTextColorResId;
    }

    public int getAdditionalInfoTextColorResId() {
        return additionalInfoTextColorResId;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setHasNewItem(boolean hasNewItem) {
        this.hasNewItem = hasNewItem;
    }

    public boolean isHasNewItem() {
        return hasNewItem;
    }

    public void setDataClickListener(View.OnClickListener clickListener) {
        this.dataClickListener = clickListener;
    }

    public View.OnClickListener getDataClickListener() {
        return this.dataClickListener;
    }
}
