/*
 * Exposes a Goods list accessor pair, both marked deprecated for callers.
 */
package me.velmevex.library.entity.protocol;

import java.util.List;

import me.velmevex.library.entity.commerce.Goods;

public interface IHasGoods {
  @Deprecated
  List<Goods> getGoodsList();
  @Deprecated
  void setGoodsList(List<Goods> goodsList);
}
