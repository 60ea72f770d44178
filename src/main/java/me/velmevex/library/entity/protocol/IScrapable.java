/*
 * Marks entities that carry a scrap count, covering a product, several article types and plus
 * events. It registers them so Jackson can write and restore a value declared as IScrapable from
 * its JSON "type" name.
 */
package me.velmevex.library.entity.protocol;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;

/**
 * The "type" property names the concrete class, so "BeautyTip" maps to BeautyTip. The list leaves
 * out several IFeedItem subtypes such as Answer, DisReview and the ads, so those names fail when
 * read as IScrapable even though they parse as feed items. Jackson consumes the property rather
 * than binding it into the class.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(value = {
    @JsonSubTypes.Type(name = "Product", value = Product.class),
    @JsonSubTypes.Type(name = "Talk", value = Talk.class),
    @JsonSubTypes.Type(name = "Question", value = Question.class),
    @JsonSubTypes.Type(name = "Review", value = Review.class),
    @JsonSubTypes.Type(name = "PowerReview", value = PowerReview.class),
    @JsonSubTypes.Type(name = "MiniReview", value = MiniReview.class),
    @JsonSubTypes.Type(name = "BeautyShot", value = BeautyShot.class),
    @JsonSubTypes.Type(name = "BrandTip", value = BrandTip.class),
    @JsonSubTypes.Type(name = "BeautyTip", value = BeautyTip.class),
    @JsonSubTypes.Type(name = "PlusEvent", value = PlusEvent.class),
    @JsonSubTypes.Type(name = "GoodsComment", value = GoodsComment.class),
})
public interface IScrapable {
  Integer getScrapCount();

  void setScrapCount(Integer scrapCount);
}
