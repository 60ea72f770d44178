/*
 * Marks the content types of a deal that Jackson serializes polymorphically. Each implementation
 * is written with a "type" property holding its registered name. On reading, that property chooses
 * which of the six listed classes to build. Null fields are left out of the output.
 */
package me.velmevex.library.commerce.deal.entity.protocol;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.commerce.deal.entity.DealList;
import me.velmevex.library.commerce.deal.entity.MainTopBannerList;
import me.velmevex.library.commerce.deal.entity.MainTopCCList;
import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.entity.commerce.Goods;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        // Each name here is a value that may appear in the "type" property. A new content class
        // must be registered in this list, or Jackson fails when it reads that name.
        @JsonSubTypes.Type(value = MainTopBannerList.class, name = "MainTopBannerList"),
        @JsonSubTypes.Type(value = MainTopCCList.class, name = "MainTopCCList"),
        @JsonSubTypes.Type(value = DealList.class, name = "DealList"),
        @JsonSubTypes.Type(value = Goods.class, name = "Goods"),
        @JsonSubTypes.Type(value = CCDeal.class, name = "CCDeal"),
        @JsonSubTypes.Type(value = SpecialDeal.class, name = "SpecialDeal"),

})
public interface IDealContent {

    // The returned string should equal this class's registered subtype name, so that what is
    // written can be read back as the same class.
    String getType();

    void setType(String type);

    String getRootUuid();

    void setRootUuid(String rootUuid);
}
