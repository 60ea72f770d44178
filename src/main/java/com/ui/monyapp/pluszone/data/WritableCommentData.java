/*
 * Holds a comment together with the display settings a WritableCommentView reads for it; most
 * settings are fixed by a constructor, while the comment, the clickable flag and the last flag can
 * change later. createView hands the stored delete listener to each new view, so
 * setCommentDeleteListener must run before views are created. Equality follows comment UUIDs
 * exactly as in the other IHasComment items.
 */
package com.ui.monyapp.pluszone.data;

import android.content.Context;

import com.ui.monyapp.article.iface.IHasComment;
import com.ui.monyapp.pluszone.view.subview.WritableCommentView;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class WritableCommentData extends IBaseHomeData<WritableCommentView> implements IHasComment {
    // m-Values
    private boolean isLast = false;

    private Comment comment = null;
    private WritableCommentView.ICommentDeleteListener deleteListener = null;
    private String handleTag = null;
    private boolean isAnonymousComment = false;
    /**
     * Defaults to article, but both constructors overwrite it with their argument, null included.
     */
    private CommentType commentType = CommentType.article;
    /**
     * Starts true; only setBackgroundClickable changes it.
     */
    private boolean backgroundClickable = true;
    private boolean isCommentReply = false;
    private String mainTargetUuid = null;
    private FeedType mainFeedType = null;

    /**
     * Short form for a comment that is not a reply: isCommentReply is always false here, otherwise
     * it matches the seven-argument constructor.
     */
    public WritableCommentData(CommentType commentType, Comment comment, String handleTag, boolean isAnonymousComment, String mainTargetUuid, FeedType mainFeedType) {
        super(WritableCommentView.class);

        this.commentType = commentType;
        this.comment = comment;
        this.handleTag = handleTag;
        this.isAnonymousComment = isAnonymousComment;
        this.isCommentReply = false;
        this.mainTargetUuid = mainTargetUuid;
        this.mainFeedType = mainFeedType;
    }

    public WritableCommentData(CommentType commentType, Comment comment, String handleTag, boolean isAnonymousComment, boolean isCommentReply, String mainTargetUuid, FeedType mainFeedType) {
        super(WritableCommentView.class);

        this.commentType = commentType;
        this.comment = comment;
        this.handleTag = handleTag;
        this.isAnonymousComment = isAnonymousComment;
        this.isCommentReply = isCommentReply;
        this.mainTargetUuid = mainTargetUuid;
        this.mainFeedType = mainFeedType;
    }

    public void setBackgroundClickable(boolean clickable) {
        this.backgroundClickable = clickable;
    }
    public boolean isBackgroundClickable() {
        return backgroundClickable;
    }

    /**
     * isLast starts false and changes only here; nothing in this class derives it from the item's
     * list position.
     */
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }
    public boolean isLast() {
        return isLast;
    }

    @Override
    public void setComment(Comment comment) {
        this.comment = comment;
    }
    @Override
    public Comment getComment() {
        return comment;
    }

    public boolean isAnonymousComment() {
        return isAnonymousComment;
    }

    public CommentType getCommentType() {
        return commentType;
    }

    public boolean isCommentReply() {
        return isCommentReply;
    }

    public String getMainTargetUuid() {
        return mainTargetUuid;
    }

    public FeedType getMainFeedType() {
        return mainFeedType;
    }

    @Override
    public WritableCommentView createView(Context context) {
        WritableCommentView view = super.createView(context);
        if(view != null) {
            view.setOnCommentDeleteListener(this.deleteListener);
        }
        return view;
    }

    public void setCommentDeleteListener(WritableCommentView.ICommentDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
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

    public String getHandleTag() {
        return handleTag;
    }
}
