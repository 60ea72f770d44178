/*
 * Request body for asking a question about a purchased goods item. It carries the goods uuid and
 * the question content, and Jackson omits null fields from the JSON.
 */
package me.velmevex.library.entity.request.commerce;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPurchasedQuestion {

  private String goodsUuid;

  private String content;

  public String getGoodsUuid() {
    return goodsUuid;
  }

  public void setGoodsUuid(String goodsUuid) {
    this.goodsUuid = goodsUuid;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

}
