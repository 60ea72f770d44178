/*
 * Adds a like flag and a like count to the ITogglable uuid contract, for products, brands, goods,
 * shops and comments.
 */
package me.velmevex.library.entity.protocol;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.TimebasedGoods;
import me.velmevex.library.entity.product.Product;

/**
 * A value declared as ILikable is written and read with a "type" name, so "Brand" selects Brand.
 * Unlike IFeedItem, the property is not visible here, so Jackson consumes it and the concrete
 * class never receives it.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(value = {
    @JsonSubTypes.Type(name = "Product", value = Product.class),
    @JsonSubTypes.Type(name = "Brand", value = Brand.class),
    @JsonSubTypes.Type(name = "Goods", value = Goods.class),
    @JsonSubTypes.Type(name = "TimebasedGoods", value = TimebasedGoods.class),
    @JsonSubTypes.Type(name = "BrandShop", value = BrandShop.class),
    @JsonSubTypes.Type(name = "Comment", value = Comment.class)
})
public interface ILikable extends ITogglable {
  Boolean getIsLike();
  void setIsLike(Boolean isLike);

  Integer getLikeCount();
  void setLikeCount(Integer likeCount);
}
