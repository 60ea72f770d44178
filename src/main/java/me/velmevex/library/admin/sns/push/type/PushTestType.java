package me.velmevex.library.admin.sns.push.type;

/**
 * Chooses what a test push points to. plussalealaram is for a single item and plussalealarams for
 * several.
 */
public enum PushTestType {
    /**
     * 마이페이지 수정용
     */
    edit_mypage,
    /**
     * 게시글 좋아요용
     */
    like_article,
    /**
     * 자기 게시글 댓글용
     */
    comment_article,
    /**
     * 프로덕트 상세용
     */
    product,
    /**
     * 브랜드 상세용
     */
    brand,
    /**
     * 이벤트 상세용
     */
    event,
    /**
     * 공지 상세용
     */
    page,
    /**
     * 웹뷰url용
     */
    weblink,
    /**
     * 뱃지 리스트용
     */
    badge,
    /**
     * 프로파일 상세용
     */
    user,
    /**
     * 상품목록용
     */
    goods,
    /**
     * 브랜드샵용
     */
    brandshop,
    /**
     * 웹뷰 통입
     */
    webview,
    /**
     * 쿠폰함용
     */
    coupon,
    /**
     * 플러스이벤트용
     */
    plusevent,
    /**
     * 관심상품 세일 알람용 단품
     */
    plussalealaram,
    /**
     * 관심상품 세일 알람용 복수
     */
    plussalealarams,
    /**
     * 랭킹 - 제품
     */
    ranking_product,
    /**
     * 랭킹 - 브랜드
     */
    ranking_brand,
    /**
     *	랭킹 - 어워드
     */
    ranking_award,
    /**
     *	랭킹 - 신제품
     */
    ranking_new,
    /**
     * 스페셜딜
     */
    special_deals
}
