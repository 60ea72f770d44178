/*
 * Marks the entity types that carry a visit count and tells Jackson how to choose among them. When
 * a value typed as IHasVisitInfo is read, the "type" property of the JSON object names the
 * concrete class. When one is written, that name is emitted as the "type" property. Each listed
 * name matches its class's simple name, so a new implementing type needs both this interface and a
 * new entry here before it can be read through this interface.
 */
package me.velmevex.library.admin.sns.visitinfo.protocol;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.entity.Page;
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.home.story.Story;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes( {
  // Under Jackson's default settings, a "type" value not in this list makes deserialization fail.
  @JsonSubTypes.Type(value = Talk.class, name = "Talk"),
  @JsonSubTypes.Type(value = Question.class, name = "Question"),
  @JsonSubTypes.Type(value = Review.class, name = "Review"),
  @JsonSubTypes.Type(value = PowerReview.class, name = "PowerReview"),
  @JsonSubTypes.Type(value = MiniReview.class, name = "MiniReview"),
  @JsonSubTypes.Type(value = BeautyShot.class, name = "BeautyShot"),
  @JsonSubTypes.Type(value = BrandTip.class, name = "BrandTip"),
  @JsonSubTypes.Type(value = BeautyTip.class, name = "BeautyTip"),
  @JsonSubTypes.Type(value = PlusEvent.class, name = "PlusEvent"),
  @JsonSubTypes.Type(value = PlusSaleInfo.class, name = "PlusSaleInfo"),
  @JsonSubTypes.Type(value = Page.class, name = "Page"),
  @JsonSubTypes.Type(value = Story.class, name = "Story"),
  @JsonSubTypes.Type(value = Goods.class, name = "Goods"),
  @JsonSubTypes.Type(value = CCDeal.class, name = "CCDeal"),
  @JsonSubTypes.Type(value = SpecialDeal.class, name = "SpecialDeal")
} )
public interface IHasVisitInfo {
	// The count is a boxed Integer, so an implementation may report null instead of zero.
	public Integer getVisitCount();
	public void setVisitCount(Integer visitCount);
}
