/*
 * Defines the shape shared by home-screen modules: a title from IHasTitle plus a typed list of
 * items. Jackson picks the concrete class to build from the module's "type" property by matching
 * it against the names registered here. Each name is the class's simple name, which is also what
 * the shown module classes store in their own type field when constructed. A new module class must
 * be added to this list under its name before JSON that names it can be read back as that class.
 */
package me.velmevex.library.entity.home.module;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

import me.velmevex.library.entity.home.module.version2.HomeAttendanceModule;
import me.velmevex.library.entity.home.module.version2.HomeAwardModule;
import me.velmevex.library.entity.home.module.version2.HomeDaAdModule;
import me.velmevex.library.entity.home.module.version2.HomeNewestModule;
import me.velmevex.library.entity.home.module.version2.HomeNoticeModule;
import me.velmevex.library.entity.home.module.version2.HomeOfferwallModule;
import me.velmevex.library.entity.home.module.version2.HomeProductListModule;
import me.velmevex.library.entity.home.module.version2.HomeShortcutModule;
import me.velmevex.library.entity.home.module.version2.HomeSpecialDealModule;
import me.velmevex.library.entity.protocol.IHasTitle;

/**
 * Null properties are left out of the JSON. The subtype list pairs each type name with its class,
 * and the type-info annotation writes and reads that name as a "type" property inside the module
 * object itself rather than as a wrapper around it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({
        // 리뷰 추천 상품
        @JsonSubTypes.Type(name = "HomeRecommendationReviewModule", value = HomeRecommendationReviewModule.class),
        // 핫아이템
        @JsonSubTypes.Type(name = "HomeHotIssueModule", value = HomeHotIssueModule.class),
        // 평점이 가장 높은 상품
        @JsonSubTypes.Type(name = "HomeRatingProductModule", value = HomeRatingProductModule.class),
        // 배너
        @JsonSubTypes.Type(name = "HomeBannerModule", value = HomeBannerModule.class),
        // 주목받는 브랜드
        @JsonSubTypes.Type(name = "HomePopularBrandModule", value = HomePopularBrandModule.class),
        // 주목받는 제품
        @JsonSubTypes.Type(name = "HomePopularProductModule", value = HomePopularProductModule.class),
        // 주목받는 유저
        @JsonSubTypes.Type(name = "HomePopularUserModule", value = HomePopularUserModule.class),
        // 실시간 태그
        @JsonSubTypes.Type(name = "HomeRealtimeTagModule", value = HomeRealtimeTagModule.class),
        // 할인정보
        @JsonSubTypes.Type(name = "HomeSaleInfoModule", value = HomeSaleInfoModule.class),
        // 홈상품 피드-Goods
        @JsonSubTypes.Type(name = "HomeGoodsModule", value = HomeGoodsModule.class),
        // Top 제품
        @JsonSubTypes.Type(name = "HomeTopProductModule", value = HomeTopProductModule.class),
        // 플러스 이벤트
        @JsonSubTypes.Type(name = "HomePlusEventModule", value = HomePlusEventModule.class),
        // 스토리 모듈
        @JsonSubTypes.Type(name = "HomeStoryModule", value = HomeStoryModule.class),
        // 어워드 수상 목록
        @JsonSubTypes.Type(name = "HomeAwardModule", value = HomeAwardModule.class),
        // 바로가기
        @JsonSubTypes.Type(name = "HomeShortcutModule", value = HomeShortcutModule.class),
        //최신
        @JsonSubTypes.Type(name = "HomeNewestModule", value = HomeNewestModule.class),
        //출석체크
        @JsonSubTypes.Type(name = "HomeAttendanceModule", value = HomeAttendanceModule.class),
        //특가 모듈
        @JsonSubTypes.Type(name = "HomeSpecialDealModule", value = HomeSpecialDealModule.class),
        //Home Product List 모듈
        @JsonSubTypes.Type(name = "HomeProductListModule", value = HomeProductListModule.class),
        //HomeNoticeModule
        @JsonSubTypes.Type(name = "HomeNoticeModule", value = HomeNoticeModule.class),
        //Offerwall 모듈
        @JsonSubTypes.Type(name = "HomeOfferwallModule", value = HomeOfferwallModule.class),
        //DA AD 모듈
        @JsonSubTypes.Type(name = "HomeDaAdModule", value = HomeDaAdModule.class),
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
public interface IhomeModule<TYPE> extends IHasTitle {
    // The item type depends on the module, for example PlusEvent for the plus-event module and
    // Notice for the notice module. The shown implementations return null until data is set.
    List<TYPE> getData();

    // The shown implementations keep the given list reference as it is, so later changes to the
    // caller's list show through.
    void setData(List<TYPE> data);
}
