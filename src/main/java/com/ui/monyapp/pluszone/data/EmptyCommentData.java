/*
 * Placeholder list item for EmptyCommentView carrying an optional title; the no-argument
 * constructor leaves the title null, and getTitle then returns null.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.pluszone.view.EmptyCommentView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class EmptyCommentData extends IBaseHomeData<EmptyCommentView> {
    private String title = null;

    public EmptyCommentData() {
        super(EmptyCommentView.class);
    }
    public EmptyCommentData(String title) {
        super(EmptyCommentView.class);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
