/*
 * Holds one comment and a reply flag as a list item whose view class, BlindedCommentView, is
 * passed to the IBaseHomeData base; the comment can be swapped through setComment, while the reply
 * flag is fixed at construction.
 */
package com.ui.monyapp.pluszone.data;

import com.ui.monyapp.article.iface.IHasComment;
import com.ui.monyapp.pluszone.view.subview.BlindedCommentView;

import me.velmevex.library.entity.Comment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class BlindedCommentData extends IBaseHomeData<BlindedCommentView> implements IHasComment {
    // m-Values
    private Comment comment = null;
    private boolean isReply = false;

    public BlindedCommentData(Comment comment, boolean isReply) {
        super(BlindedCommentView.class);
        this.comment = comment;
        this.isReply = isReply;
    }

    // Get
    public boolean isReply() {
        return isReply;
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
