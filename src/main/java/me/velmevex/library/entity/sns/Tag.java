/*
 * Ranked tag entry for JSON with a name, a rank, a rank change, new and remain flags, and an
 * AdInfo that backs IAdvertisement. Null fields are omitted from the output, and unknown input
 * keys are ignored.
 */
package me.velmevex.library.entity.sns;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Tag implements IAdvertisement {
    private String tagName;
    /**
     * Boxed, so an unranked tag stays null and is left out instead of being written as 0.
     */
    private Integer rank;
    private Integer changedRank;
    /**
     * Primitive booleans default to false, and since they are never null they are always written
     * even under NON_NULL.
     */
    private boolean isNew;
    private boolean isRemain;
    private AdInfo adInfo;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getChangedRank() {
        return changedRank;
    }

    public void setChangedRank(Integer changedRank) {
        this.changedRank = changedRank;
    }

    /**
     * Because of bean naming, isNew/setNew expose the JSON property as new, not isNew.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * In the same way, isRemain/setRemain map to the JSON key remain.
     */
    public boolean isRemain() {
        return isRemain;
    }

    public void setRemain(boolean isRemain) {
        this.isRemain = isRemain;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
