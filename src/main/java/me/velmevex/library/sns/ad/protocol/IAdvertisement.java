/*
 * Marks objects that can be served as advertisements and lets Jackson choose the concrete class
 * from a JSON "type" property. This way one response can mix banners, keywords, products, brands
 * and other kinds. Every implementer exposes its AdInfo through the getter and setter below.
 */
package me.velmevex.library.sns.ad.protocol;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.LinkInfo;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.single.Keyword;
import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.entity.DaAd;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;

/**
 * With visible set to true, the "type" value is also handed on to the created object instead of
 * being consumed. To accept a new ad kind, its class must be listed below under the exact name the
 * JSON sends in "type".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,  property = "type", visible = true)
@JsonSubTypes({
	@JsonSubTypes.Type(value = Banner.class, name = "Banner"),
	@JsonSubTypes.Type(value = Keyword.class, name = "Keyword"),
	@JsonSubTypes.Type(value = PlusSaleInfo.class, name = "PlusSaleInfo"),
	@JsonSubTypes.Type(value = Issue.class, name = "Issue"),
	@JsonSubTypes.Type(value = NativeAd.class, name = "NativeAd"),
	@JsonSubTypes.Type(value = Brand.class, name = "Brand"),
	@JsonSubTypes.Type(value = Product.class, name = "Product"),
	@JsonSubTypes.Type(value = Tag.class, name = "Tag"),
	@JsonSubTypes.Type(value = LinkInfo.class, name = "LinkInfo"),
	@JsonSubTypes.Type(value = PowerReview.class, name = "PowerReview"),
	@JsonSubTypes.Type(value = DaAd.class, name = "DaAd")
})
public interface IAdvertisement {
	AdInfo getAdInfo();
	void setAdInfo(AdInfo adInfo);
}
