/*
 * Lets an entity carry a single Product under the productInfo property.
 */
package me.velmevex.library.entity.protocol;

import me.velmevex.library.entity.product.Product;

public interface IHasProduct {
  Product getProductInfo();
  void setProductInfo(Product productInfo);
}
