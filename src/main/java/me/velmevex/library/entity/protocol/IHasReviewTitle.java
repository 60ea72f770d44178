/*
 * Exposes brand and product as plain strings, each readable and settable.
 */
package me.velmevex.library.entity.protocol;

public interface IHasReviewTitle {
  String getBrand();
  void setBrand(String brand);
  String getProduct();
  void setProduct(String product);
}
