/*
 * Lets an entity carry a list of Product objects as productInfos.
 */
package me.velmevex.library.entity.protocol;

import java.util.List;

import me.velmevex.library.entity.product.Product;

public interface IHasProducts {
  List<Product> getProductInfos();
  void setProductInfos(List<Product> productInfos);
}
