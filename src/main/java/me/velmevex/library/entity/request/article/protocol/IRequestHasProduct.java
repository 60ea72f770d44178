/*
 * Contract for request objects that carry a single product uuid, read and written through a getter
 * and setter.
 */
package me.velmevex.library.entity.request.article.protocol;

public interface IRequestHasProduct {

  String getProductUuid();

  void setProductUuid(String productUuid);
}
