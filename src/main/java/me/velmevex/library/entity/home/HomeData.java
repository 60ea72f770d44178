/*
 * Gathers the lists the home screen shows into one holder that Jackson can serialize: popular and
 * recommended reviews, sale and coupon info, banners, hot issues, real-time tags, popular beauty
 * tips and beauty shots, popular brands, products and users, and rated products. Each list is set
 * on its own, in any order, and nothing ties one list to another.
 */
package me.velmevex.library.entity.home;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.brand.SaleInfo;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.sns.Tag;

/**
 * With NON_NULL, a list left null is dropped from the JSON output, while an empty list is still
 * written as an empty array. A reader therefore sees a missing key for a section that was never
 * set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HomeData {

    /** 인기리뷰 */
    private List<Issue> popularReviews;
    /** 추천리뷰 */
    private List<Issue> recommendReviews;
    /** 세일, 쿠폰 정보 */
    private List<SaleInfo> saleInfos;
    /** 베너 */
    private List<Banner> banners;
    /** 핫이슈 */
    private List<Issue> hotIssues;
    /** 실시간 태그 */
    private List<Tag> realTimeTags;
    /** 인기 뷰티팁 */
    private List<Issue> popularBeautyTips;
    /** 인기 뷰티샷 */
    private List<Issue> popularBeautyShots;
    /** 인기 브랜드 */
    private List<Brand> popularBrands;
    /** 인기 상품 */
    private List<Product> popularProducts;
    /** 인기 유저 */
    private List<User> popularUsers;
    /** 평점 상품 */
    private List<Product> ratingProducts;

    /**
     * Every setter keeps the caller's list by reference and every getter returns that same list,
     * so later changes to the list passed in show through the getter.
     */
    public List<Issue> getHotIssues() {
        return hotIssues;
    }

    public void setHotIssues(List<Issue> hotIssues) {
        this.hotIssues = hotIssues;
    }

    /**
     * realTimeTags is the only list here whose elements are Tag objects.
     */
    public List<Tag> getRealTimeTags() {
        return realTimeTags;
    }

    public void setRealTimeTags(List<Tag> realTimeTags) {
        this.realTimeTags = realTimeTags;
    }

    /**
     * Five of the lists share the Issue element type, so handing a list to the wrong one of those
     * setters still compiles.
     */
    public List<Issue> getPopularReviews() {
        return popularReviews;
    }

    public void setPopularReviews(List<Issue> popularReviews) {
        this.popularReviews = popularReviews;
    }

    public List<Issue> getRecommendReviews() {
        return recommendReviews;
    }

    public void setRecommendReviews(List<Issue> recommendReviews) {
        this.recommendReviews = recommendReviews;
    }

    public List<SaleInfo> getSaleInfos() {
        return saleInfos;
    }

    public void setSaleInfos(List<SaleInfo> saleInfos) {
        this.saleInfos = saleInfos;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Issue> getPopularBeautyTips() {
        return popularBeautyTips;
    }

    public void setPopularBeautyTips(List<Issue> popularBeautyTips) {
        this.popularBeautyTips = popularBeautyTips;
    }

    public List<Issue> getPopularBeautyShots() {
        return popularBeautyShots;
    }

    public void setPopularBeautyShots(List<Issue> popularBeautyShots) {
        this.popularBeautyShots = popularBeautyShots;
    }

    public List<Brand> getPopularBrands() {
        return popularBrands;
    }

    public void setPopularBrands(List<Brand> popularBrands) {
        this.popularBrands = popularBrands;
    }

    /**
     * popularProducts and ratingProducts are both Product lists, so the compiler cannot catch a
     * mix-up between their setters.
     */
    public List<Product> getPopularProducts() {
        return popularProducts;
    }

    public void setPopularProducts(List<Product> popularProducts) {
        this.popularProducts = popularProducts;
    }

    public List<User> getPopularUsers() {
        return popularUsers;
    }

    public void setPopularUsers(List<User> popularUsers) {
        this.popularUsers = popularUsers;
    }

    public List<Product> getRatingProducts() {
        return ratingProducts;
    }

    public void setRatingProducts(List<Product> ratingProducts) {
        this.ratingProducts = ratingProducts;
    }

}
