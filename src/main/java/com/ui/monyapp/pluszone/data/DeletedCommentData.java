/*
 * Wraps a comment as a list item tied to DeletedCommentView, with the same UUID-based equality as
 * the other IHasComment items, so a deleted entry can equal a blinded or writable item for the
 * same comment.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.article.iface.IHasComment;
import com.ui.monyapp.pluszone.view.subview.DeletedCommentView;

import me.velmevex.library.entity.Comment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class DeletedCommentData  extends IBaseHomeData<DeletedCommentView> implements IHasComment {
    // m-Values
    private Comment comment = null;

    public DeletedCommentData(Comment comment) {
        super(DeletedCommentView.class);
        this.comment = comment;
    }

    @Override
    public void setComment(Comment comment) {
        this.comment = comment;
    }
    @Override
    public Comment getComment() {
        return comment;
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof IHasComment) {
            IHasComment c = (IHasComment) o;
            if(c.getComment() != null && this.comment != null) {
                if(c.getComment().getUuid() != null && this.comment.getUuid() != null) {
                    if (c.getComment().getUuid().equals(this.comment.getUuid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
