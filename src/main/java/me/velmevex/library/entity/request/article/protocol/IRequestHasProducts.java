/*
 * Contract for request objects that carry a list of product uuids, read and replaced as a whole.
 */
package me.velmevex.library.entity.request.article.protocol;

import java.util.List;

public interface IRequestHasProducts {

  List<String> getProductUuids();

  void setProductUuids(List<String> productUuids);
}
