/*
 * Declares a getter and setter pair for an object carrying a Comment.
 */
package com.ui.monyapp.article.iface;

import me.velmevex.library.entity.Comment;

public interface IHasComment {

    Comment getComment();

    void setComment(Comment comment);
}
