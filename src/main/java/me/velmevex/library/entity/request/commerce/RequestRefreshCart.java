/*
 * Cart refresh request that holds a list of goods. getRequestForm builds a new request from each
 * item's own request form.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.protocol.IRequestForm;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestRefreshCart implements IRequestForm<RequestRefreshCart> {

  private List<AbstractGoods> goods;

  public List<AbstractGoods> getGoods() {
    return goods;
  }

  public void setGoods(List<AbstractGoods> goods) {
    this.goods = goods;
  }

  /**
   * Fluent setter, marked JsonIgnore so Jackson does not treat it as a property.
   */
  @JsonIgnore
  public RequestRefreshCart withGoods(List<AbstractGoods> goods) {
    this.goods = goods;
    return this;
  }

  /**
   * Skips any item whose request form is null, so two goods where one yields null give a one-item
   * list. A null goods list makes the loop throw NullPointerException.
   */
  @Override
  public RequestRefreshCart getRequestForm() {
    List<AbstractGoods> goods = new ArrayList<>();
    for (AbstractGoods good : this.getGoods()) {
      AbstractGoods requestForm = good.getRequestForm();
      if (requestForm != null) {
        goods.add(requestForm);
      }
    }
    return new RequestRefreshCart().withGoods(goods);
  }
}
