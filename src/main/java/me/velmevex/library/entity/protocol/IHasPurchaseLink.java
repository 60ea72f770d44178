/*
 * Attaches one purchase link, typed as AbstractProductPurchaseLink so any concrete subclass of it
 * can be stored.
 */
package me.velmevex.library.entity.protocol;

import me.velmevex.library.entity.product.connect.AbstractProductPurchaseLink;

public interface IHasPurchaseLink {
  AbstractProductPurchaseLink getPurchaseLink();
  void setPurchaseLink(AbstractProductPurchaseLink productPurchaseLink);
}
