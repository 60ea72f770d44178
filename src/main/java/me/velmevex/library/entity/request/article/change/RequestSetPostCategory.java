/*
 * Request body that carries a post's uuid, the category id to assign to it and a home image uuid.
 * Jackson leaves any null field out of the JSON it writes.
 */
package me.velmevex.library.entity.request.article.change;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestSetPostCategory {

  private String uuid;
  private String postCategoryId;
  private String homeImgUuid;

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getPostCategoryId() {
    return postCategoryId;
  }

  public void setPostCategoryId(String postCategoryId) {
    this.postCategoryId = postCategoryId;
  }

  public String getHomeImgUuid() {
    return homeImgUuid;
  }

  public void setHomeImgUuid(String homeImgUuid) {
    this.homeImgUuid = homeImgUuid;
  }

}
