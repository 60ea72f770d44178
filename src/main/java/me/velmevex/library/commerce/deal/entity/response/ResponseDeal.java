/*
 * Abstract Jackson base whose type property selects the one registered subclass,
 * ResponseSpecialDeal. Any other or missing type makes reading fail.
 */
package me.velmevex.library.commerce.deal.entity.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = ResponseSpecialDeal.class, name = "ResponseSpecialDeal") })
public abstract class ResponseDeal {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Subclasses pass type here, and it is stored as given without checking.
    protected ResponseDeal(String type) {
        this.type = type;
    }
}
