package me.velmevex.library.entity.type_2_3;

/**
 * Reordered against ConnectedType_2_0, so user moves from ordinal 15 to 0. brandshop is absent
 * here, so valueOf("brandshop") throws IllegalArgumentException.
 */
public enum ConnectedType_2_3 {
    user,//        유저 프로필
    badge,//        유저 뷰티레벨 탭
    talk,//        유저 수다 탭
    question,//        유저 수다 탭 질문
    answer,//        유저 수다 탭 답변
    review,//        유저 리뷰 탭 일반 리뷰
    powerreview,//        유저 리뷰 탭 파워 리뷰
    minireview,//        유저 리뷰 탭 미니 리뷰


    beautyshot,//        뷰티샷 상세
    brandtip,//        브랜드팁 상세
    beautytip,//        베로그 상세

    page,//        배너 페이지
    weblink,//        링크
    webview,//        웹뷰
    event,//        이벤트 리스트
    plusevent,//        플러스 이벤트 상세
    plusevents,//        플러스 이벤트 리스트
    salealarm,//        app push 설정(사용자 위치)
    salealarms,
    plussalealaram,
    plussalealarams,

    product,//        제품 상세
    brand,//        브랜드 상세
    goods,//       UNPA Deals 상세
    coupon;//       Coupon Reward 상세
}
