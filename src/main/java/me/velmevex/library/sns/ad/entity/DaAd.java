/*
 * A feed item wrapping one AdInfo, typed as both IAdvertisement and IFeedItem; Jackson ignores
 * unknown incoming properties and leaves adInfo out when it is null.
 */
package me.velmevex.library.sns.ad.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DaAd implements IAdvertisement, IFeedItem {
    private AdInfo adInfo;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
