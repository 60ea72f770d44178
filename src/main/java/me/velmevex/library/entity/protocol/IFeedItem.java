/*
 * Marker type for everything that can appear in a mixed feed, with no methods of its own. Its
 * annotations let Jackson read and write a list of different feed entries by tagging each JSON
 * object with a "type" name that selects the concrete class. Articles, ads, products, sale info,
 * events and story entries all share this one discriminator.
 */
package me.velmevex.library.entity.protocol;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.BrandTip;
import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.home.story.StoryContent;
import me.velmevex.library.entity.home.story.StoryItem;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.sns.ad.entity.DaAd;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.library.sns.question.entity.RecommendFeeds;

/**
 * When a value is declared as IFeedItem, Jackson reads the "type" property and picks the class
 * registered under that name, so {"type":"MiniReview",...} becomes a MiniReview; a name missing
 * from this list is rejected by default. Because visible is true, the "type" value is also handed
 * to the chosen class's own property binding instead of being consumed, and on output the
 * registered name is written back.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes(value = {
    @JsonSubTypes.Type(name = "Talk", value = Talk.class),
    @JsonSubTypes.Type(name = "Question", value = Question.class),
    @JsonSubTypes.Type(name = "Answer", value = Answer.class),
    @JsonSubTypes.Type(name = "Review", value = Review.class),
    @JsonSubTypes.Type(name = "PowerReview", value = PowerReview.class),
    @JsonSubTypes.Type(name = "MiniReview", value = MiniReview.class),
    @JsonSubTypes.Type(name = "BeautyShot", value = BeautyShot.class),
    @JsonSubTypes.Type(name = "BrandTip", value = BrandTip.class),
    @JsonSubTypes.Type(name = "BeautyTip", value = BeautyTip.class),
    @JsonSubTypes.Type(name = "GoodsComment", value = GoodsComment.class),
    @JsonSubTypes.Type(name = "NativeAd", value = NativeAd.class),
    @JsonSubTypes.Type(name = "DaAd", value = DaAd.class),
    @JsonSubTypes.Type(name = "DisReview", value = DisReview.class),
    @JsonSubTypes.Type(name = "Product", value = Product.class),
    @JsonSubTypes.Type(name = "PlusSaleInfo", value = PlusSaleInfo.class),
    @JsonSubTypes.Type(name = "PlusEvent", value = PlusEvent.class),
    @JsonSubTypes.Type(name = "StoryItem", value = StoryItem.class),
    @JsonSubTypes.Type(name = "StoryContent", value = StoryContent.class),
    @JsonSubTypes.Type(name = "RecommendFeeds", value = RecommendFeeds.class)
})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME, visible = true)
public interface IFeedItem {
}
