/*
 * Contract for request objects that carry a rating as a boxed Float, which may be null.
 */
package me.velmevex.library.entity.request.article.protocol;

public interface IRequestRating {

  Float getRating();

  void setRating(Float rating);
}
