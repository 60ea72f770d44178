/*
 * Carries a snapshot of latest-state values read from JSON: a cart count, per-TalkCategory talk
 * timestamps and notices, notice, private and term timestamps, two keywords, three banner lists, a
 * single notice, and new notice and message counts. It is a plain Jackson bean: properties follow
 * the getter and setter pairs, and nulls are left out when it is written. Unlike the other
 * entities here, it is not Parcelable. Lookups for a single category go through
 * getLatestTalkTimestamp, which wraps the timestamp map.
 */
package me.velmevex.library.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.single.Keyword;
import me.velmevex.library.entity.type.TalkCategory;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Newest {
    private Integer numOfGoodsInCart;
    /**
     * May be null until set; getLatestTalkTimestamp guards against that before reading it.
     */
    private Map<TalkCategory, Long> latestTalkTimestampMap;
    private Long latestNoticeTimestamp;
    private Long latestPrivateTimestamp;
    private Map<TalkCategory, Notice> noticeMap;
    private Keyword snsKeyword;
    private Keyword commerceKeyword;
    private List<Banner> categoryBanners;
    private List<Banner> plusSaleInfoBanners;
    private List<Banner> mobileWebBanner;
    private Notice notice;
    private Long latestTermTimestamp;
    private Integer newNoticeCount;
    private Integer newMessageCount;

    /**
     * Excluded from JSON mapping, because it is a lookup over the map rather than a property.
     */
    @JsonIgnore
    public Long getLatestTalkTimestamp(TalkCategory talkCategory) {
        // Yields null when the map itself is null or when the category is not a key, so callers
        // cannot tell these cases apart. For example, a map holding only one category gives null
        // for every other category, while a category that is present returns its stored value.
        if (latestTalkTimestampMap != null && latestTalkTimestampMap.containsKey(talkCategory)) {
            return latestTalkTimestampMap.get(talkCategory);
        }

        return null;
    }

    /**
     * Returns the held map itself, so changes made through it are seen by getLatestTalkTimestamp.
     */
    public Map<TalkCategory, Long> getLatestTalkTimestampMap() {
        return latestTalkTimestampMap;
    }

    public void setLatestTalkTimestampMap(Map<TalkCategory, Long> latestTalkTimestampMap) {
        this.latestTalkTimestampMap = latestTalkTimestampMap;
    }

    public Long getLatestNoticeTimestamp() {
        return latestNoticeTimestamp;
    }

    public void setLatestNoticeTimestamp(Long latestNoticeTimestamp) {
        this.latestNoticeTimestamp = latestNoticeTimestamp;
    }

    /**
     * Per-category notices, kept apart from the single notice field.
     */
    public Map<TalkCategory, Notice> getNoticeMap() {
        return noticeMap;
    }

    public void setNoticeMap(Map<TalkCategory, Notice> noticeMap) {
        this.noticeMap = noticeMap;
    }

    /**
     * The counts and timestamps are wrapper types, so a value absent from the JSON stays null
     * rather than becoming 0.
     */
    public Integer getNumOfGoodsInCart() {
        return numOfGoodsInCart;
    }

    public void setNumOfGoodsInCart(Integer numOfGoodsInCart) {
        this.numOfGoodsInCart = numOfGoodsInCart;
    }

    public Keyword getSnsKeyword() {
        return snsKeyword;
    }

    public void setSnsKeyword(Keyword snsKeyword) {
        this.snsKeyword = snsKeyword;
    }

    public Keyword getCommerceKeyword() {
        return commerceKeyword;
    }

    public void setCommerceKeyword(Keyword commerceKeyword) {
        this.commerceKeyword = commerceKeyword;
    }

    public List<Banner> getCategoryBanners() {
        return categoryBanners;
    }

    public void setCategoryBanners(List<Banner> categoryBanners) {
        this.categoryBanners = categoryBanners;
    }

    public List<Banner> getPlusSaleInfoBanners() {
        return plusSaleInfoBanners;
    }

    public void setPlusSaleInfoBanners(List<Banner> plusSaleInfoBanners) {
        this.plusSaleInfoBanners = plusSaleInfoBanners;
    }

    public List<Banner> getMobileWebBanner() {
        return mobileWebBanner;
    }

    public void setMobileWebBanner(List<Banner> mobileWebBanner) {
        this.mobileWebBanner = mobileWebBanner;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public Long getLatestPrivateTimestamp() {
        return latestPrivateTimestamp;
    }

    public void setLatestPrivateTimestamp(Long latestPrivateTimestamp) {
        this.latestPrivateTimestamp = latestPrivateTimestamp;
    }

    public Long getLatestTermTimestamp() {
        return latestTermTimestamp;
    }

    public void setLatestTermTimestamp(Long latestTermTimestamp) {
        this.latestTermTimestamp = latestTermTimestamp;
    }

    public Integer getNewNoticeCount() {
        return newNoticeCount;
    }

    public void setNewNoticeCount(Integer newNoticeCount) {
        this.newNoticeCount = newNoticeCount;
    }

    public Integer getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(Integer newMessageCount) {
        this.newMessageCount = newMessageCount;
    }
}
