/*
 * Wraps a comment, fixed at construction, as a list item tied to CommentBlindView; unlike the
 * other comment items it neither implements IHasComment nor overrides equals.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.view.CommentBlindView;

import me.velmevex.library.entity.Comment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class CommentBlindData extends IBaseHomeData<CommentBlindView> {
    // m-Values
    private Comment comment = null;

    public CommentBlindData(Comment comment) {
        super(CommentBlindView.class);
        this.comment = comment;
    }

    public Comment getComment() {
        return comment;
    }
}
