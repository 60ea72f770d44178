/*
 * Exposes a uuid plus a comment count and a comment list, each set independently of the other.
 */
package me.velmevex.library.entity.protocol;

import java.util.List;

import me.velmevex.library.entity.Comment;

public interface ICommentable {
  String getUuid();

  Integer getCommentCount();
  void setCommentCount(Integer commentCount);

  List<Comment> getComments();
  void setComments(List<Comment> comments);
}
