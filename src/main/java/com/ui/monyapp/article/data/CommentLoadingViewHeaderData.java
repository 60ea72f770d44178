/*
 * Mutable holder for the one number shown by the comment list's header row, kept as a primitive
 * int so callers of getCommentCount never see null.
 */
package com.ui.monyapp.article.data;

/**
 * Header row of the comment list: holds the comment count that CommentLoadingViewHeader shows.
 */
public class CommentLoadingViewHeaderData {

    private int commentCount = 0;

    /**
     * A null count (not sent by the server) counts as 0.
     */
    public CommentLoadingViewHeaderData(Integer commentCount) {
        this.commentCount = commentCount != null ? commentCount : 0;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
