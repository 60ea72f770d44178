/*
 * Carries one product's record and is held by ProductDB beside a ProductFromSimpleDB value. Every
 * field is a boxed or reference type that starts null, and each getter and setter only reads or
 * assigns its own field. Because of the NON_NULL rule, unset fields are dropped from serialized
 * JSON, so a partly filled object yields a partial document. Nothing here derives one field from
 * another, so related values stay consistent only if callers set them together.
 */
package me.velmevex.library.entity.manager;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.product.AwardEmblemType;
import me.velmevex.library.entity.product.Price;
import me.velmevex.library.entity.product.Store;
import me.velmevex.library.entity.product.award.AwardEmblem;
import me.velmevex.library.entity.product.connect.AbstractProductPurchaseLink;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductFromDynamoDB {
	/**
	 * Stored apart from sumOfRating and ratingInfos. No setter recomputes it, so a caller that
	 * changes the ratings must also set this if the values should agree.
	 */
	private Double averOfRating;

	private String brandName;

	private String brandUuid;

	private Long createdAt;

	private String firstCategory;

	private String imageUuid;

	/**
	 * Boxed Boolean, so null means unset. Test it with Boolean.TRUE.equals rather than unboxing
	 * it, because unboxing null throws NullPointerException. The same holds for isDiscontinued.
	 */
	private Boolean isOnSale;

	private Integer likeCount;

	private Integer miniReviewCount;

	private String name;

	private Integer popularScore;

	private Integer powerReviewCount;

	/**
	 * A single price held separately from the prices list. Neither setter updates the other, so
	 * the two can disagree.
	 */
	private Integer price;

	private Map<String, Integer> ratingInfos;

	private Integer score;

	private String secondCategory;

	/**
	 * The setter keeps the caller's list reference and the getter returns that same reference, so
	 * later changes to the list show through this object. The same holds for ratingInfos and
	 * prices.
	 */
	private List<Store> stores;

	private Integer sumOfRating;

	/**
	 * The product's identifier, kept apart from brandUuid and imageUuid, which refer to other
	 * records.
	 */
	private String uuid;

	private Integer visitCount;

	/**
	 * Older award fields kept beside awardEmblem. No code here converts between them, so a reader
	 * of the old pair sees nothing that was set only through awardEmblem, and the reverse is also
	 * true.
	 */
	@Deprecated
	private AwardEmblemType awardEmblemType;

	@Deprecated
	private String awardEmblemImageUuid;

	private AwardEmblem awardEmblem;

	/**
	 * Null means the flag was never set, which is different from false. As with isOnSale, check it
	 * without unboxing.
	 */
	private Boolean isDiscontinued;

	/**
	 * Declared with an abstract type, so any non-null value is an instance of a concrete subclass.
	 */
	private AbstractProductPurchaseLink purchaseLink;

	private List<Price> prices;

	/**
	 * 가격 별 정보들
	 */
	public List<Price> getPrices() {
		return prices;
	}

	public void setPrices(List<Price> prices) {
		this.prices = prices;
	}

	/**
	 * 평균 평점
	 */
	public Double getAverOfRating() {
		return averOfRating;
	}

	public void setAverOfRating(Double averOfRating) {
		this.averOfRating = averOfRating;
	}

	/**
	 * 브랜드 id
	 */
	public String getBrandUuid() {
		return brandUuid;
	}

	public void setBrandUuid(String brandUuid) {
		this.brandUuid = brandUuid;
	}

	/**
	 * 브랜드 이름
	 */
	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * 만들어진 날짜
	 */
	public Long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * 1번 카테고리
	 */
	public String getFirstCategory() {
		return firstCategory;
	}

	public void setFirstCategory(String firstCategory) {
		this.firstCategory = firstCategory;
	}

	/**
	 * 이미지 id
	 */
	public String getImageUuid() {
		return imageUuid;
	}

	public void setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
	}

	/**
	 * 판매중인지 여부
	 */
	public Boolean getIsOnSale() {
		return isOnSale;
	}

	public void setIsOnSale(Boolean isOnSale) {
		this.isOnSale = isOnSale;
	}

	/**
	 * 제품 좋아요 개수
	 */
	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * 포스팅내의 리뷰 개수
	 */
	public Integer getMiniReviewCount() {
		return miniReviewCount;
	}

	public void setMiniReviewCount(Integer miniReviewCount) {
		this.miniReviewCount = miniReviewCount;
	}

	/**
	 * 제품 이름
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 인기점수
	 */
	public Integer getPopularScore() {
		return popularScore;
	}

	public void setPopularScore(Integer popularScore) {
		this.popularScore = popularScore;
	}

	/**
	 * 별점 리뷰 개수
	 */
	public Integer getPowerReviewCount() {
		return powerReviewCount;
	}

	public void setPowerReviewCount(Integer powerReviewCount) {
		this.powerReviewCount = powerReviewCount;
	}

	/**
	 * 판매 가격
	 */
	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	/**
	 * 등록한 별점 리스트
	 */
	public Map<String, Integer> getRatingInfos() {
		return ratingInfos;
	}

	public void setRatingInfos(Map<String, Integer> ratingInfos) {
		this.ratingInfos = ratingInfos;
	}

	/**
	 * Independent of popularScore: setting either one leaves the other unchanged.
	 */
	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	/**
	 * 2번 카테고리
	 */
	public String getSecondCategory() {
		return secondCategory;
	}

	public void setSecondCategory(String secondCategory) {
		this.secondCategory = secondCategory;
	}

	/**
	 * 판매처 정보 리스트
	 */
	public List<Store> getStores() {
		return stores;
	}

	public void setStores(List<Store> stores) {
		this.stores = stores;
	}

	/**
	 * 평점 합
	 */
	public Integer getSumOfRating() {
		return sumOfRating;
	}

	public void setSumOfRating(Integer sumOfRating) {
		this.sumOfRating = sumOfRating;
	}

	/**
	 * Unpa 고유 아이디
	 */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * 방문 횟수
	 */
	public Integer getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(Integer visitCount) {
		this.visitCount = visitCount;
	}

	/**
	 * 제품이 수상한 수상내역(Award)의 codename
	 */
	@Deprecated
	public AwardEmblemType getAwardEmblemType() {
		return awardEmblemType;
	}

	@Deprecated
	public void setAwardEmblemType(AwardEmblemType awardEmblemType) {
		this.awardEmblemType = awardEmblemType;
	}

	/**
	 * 제품에 붙여져야 하는 이미지의 id
	 */
	@Deprecated
	public String getAwardEmblemImageUuid() {
		return awardEmblemImageUuid;
	}

	@Deprecated
	public void setAwardEmblemImageUuid(String awardEmblemImageUuid) {
		this.awardEmblemImageUuid = awardEmblemImageUuid;
	}

	public AwardEmblem getAwardEmblem() {
		return awardEmblem;
	}

	public void setAwardEmblem(AwardEmblem awardEmblem) {
		this.awardEmblem = awardEmblem;
	}

	public Boolean getIsDiscontinued() {
		return isDiscontinued;
	}

	public void setIsDiscontinued(Boolean isDiscontinued) {
		this.isDiscontinued = isDiscontinued;
	}

	public AbstractProductPurchaseLink getPurchaseLink() {
		return purchaseLink;
	}

	public void setPurchaseLink(AbstractProductPurchaseLink purchaseLink) {
		this.purchaseLink = purchaseLink;
	}

	}
