/*
 * Abstract Jackson base whose type property selects one of four subclasses by their exact class
 * names: CC, home, main-top banner list and special deal. A missing or unregistered type makes
 * reading fail.
 */
package me.velmevex.library.commerce.deal.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = RequestCreateCCDeal.class, name = "RequestCreateCCDeal"),
        @JsonSubTypes.Type(value = RequestCreateHomeDeal.class, name = "RequestCreateHomeDeal"),
        @JsonSubTypes.Type(value = RequestCreateMainTopBannerList.class, name = "RequestCreateMainTopBannerList"),
        @JsonSubTypes.Type(value = RequestCreateSpecialDeal.class, name = "RequestCreateSpecialDeal") })
public abstract class RequestCreateDeal {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Subclasses pass type here, stored unchecked, so it must equal their registered name for
    // output to read back as the same class.
    protected RequestCreateDeal(String type) {
        this.type = type;
    }
}
