/*
 * Request body for creating a banner. It gives what the banner connects to (type and uuid), the
 * image, the banner type, the language, a target URL, an order index and a display period. The
 * first six fields each have a setter and a chainable with-method that sets the field and returns
 * this, so a request can be built in one expression. orderIndex and peroid have only setters. The
 * with-methods carry JsonIgnore, and serialisation reads the get methods, dropping nulls.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.type.BannerType;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.Language;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostBanner {
    private ConnectedType connectedType;
    private String connectedUuid;
    private String image;
    private BannerType type;
    private Language language;
    private String targetUrl;
    /**
     * Boxed Integer, so an unset order is left out of the JSON instead of being sent as 0.
     */
    private Integer orderIndex;
    /**
     * The JSON property takes this field's spelling through getPeroid and setPeroid.
     */
    private Period peroid;

    public ConnectedType getConnectedType() {
        return connectedType;
    }

    public void setConnectedType(ConnectedType connectedType) {
        this.connectedType = connectedType;
    }

    /**
     * Mutates and returns this same object rather than a copy, e.g. new
     * RequestPostBanner().withType(t).withImage(i) fills both fields on one instance.
     */
    @JsonIgnore
    public RequestPostBanner withConnectedType(ConnectedType connectedType) {
        this.connectedType = connectedType;
        return this;
    }

    public String getConnectedUuid() {
        return connectedUuid;
    }

    public void setConnectedUuid(String connectedUuid) {
        this.connectedUuid = connectedUuid;
    }

    @JsonIgnore
    public RequestPostBanner withConnectedUuid(String connectedUuid) {
        this.connectedUuid = connectedUuid;
        return this;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @JsonIgnore
    public RequestPostBanner withImage(String image) {
        this.image = image;
        return this;
    }

    public BannerType getType() {
        return type;
    }

    public void setType(BannerType type) {
        this.type = type;
    }

    @JsonIgnore
    public RequestPostBanner withType(BannerType type) {
        this.type = type;
        return this;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    @JsonIgnore
    public RequestPostBanner withLanguage(Language language) {
        this.language = language;
        return this;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @JsonIgnore
    public RequestPostBanner withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * No with-method exists for this field, so a chain has to end before the period is set with
     * setPeroid.
     */
    public Period getPeroid() {
        return peroid;
    }

    public void setPeroid(Period peroid) {
        this.peroid = peroid;
    }
}
