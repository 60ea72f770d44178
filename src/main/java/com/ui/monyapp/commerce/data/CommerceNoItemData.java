/*
 * Carries a message, a background color and a resource id for an item bound to CommerceNoItemView;
 * each value keeps its default until its setter is called.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.CommerceNoItemView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class CommerceNoItemData extends IBaseHomeData<CommerceNoItemView>{
    private String message = null;
    /**
     * Stays 0 until setBackgroundColor is called.
     */
    private int backgroundColor = 0;

    /**
     * Starts at -1 and stays there until setResId is called.
     */
    private int resId = -1;

    public CommerceNoItemData(){
        super(CommerceNoItemView.class);
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
    public int getResId() {
        return resId;
    }

    public void setResId(int mResId) {
        this.resId = mResId;
    }

}
