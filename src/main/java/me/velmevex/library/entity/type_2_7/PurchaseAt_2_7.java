package me.velmevex.library.entity.type_2_7;

/**
 * - 1)소셜커머스 2)오픈마켓 3)로드샵 4)홈쇼핑 5)백화점 6)H&B스토어 7)해외구매 8)기타 중 매장 클릭시 진행
 */
public enum PurchaseAt_2_7 {
    /**
     * Order follows the doc list, so ordinal plus one gives its number. For example, etc is 8.
     */
    social_commerce,//    소셜커머스
    open_market,//        오픈마켓
    road_shop,//        로드샵
    home_shopping,//       홈쇼핑
    department_store,//       백화점
    hb_store,//    H&B스토어
    overseas_purchase,//    해외구매
    etc;//    기타
}
