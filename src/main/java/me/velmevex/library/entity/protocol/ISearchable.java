/*
 * Marker with no methods that groups brand, product, review and beauty content types, so a mixed
 * list of them can round-trip through Jackson.
 */
package me.velmevex.library.entity.protocol;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.product.Product;

/**
 * Only seven names are accepted here: Brand, Product, Review, PowerReview, MiniReview, BeautyShot
 * and BeautyTip. A "Talk" object, valid as a feed item, is rejected when read as ISearchable.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(value = {
    @JsonSubTypes.Type(name = "Brand", value = Brand.class),
    @JsonSubTypes.Type(name = "Product", value = Product.class),
    @JsonSubTypes.Type(name = "Review", value = Review.class),
    @JsonSubTypes.Type(name = "PowerReview", value = PowerReview.class),
    @JsonSubTypes.Type(name = "MiniReview", value = MiniReview.class),
    @JsonSubTypes.Type(name = "BeautyShot", value = BeautyShot.class),
    @JsonSubTypes.Type(name = "BeautyTip", value = BeautyTip.class),
})
public interface ISearchable {
}
