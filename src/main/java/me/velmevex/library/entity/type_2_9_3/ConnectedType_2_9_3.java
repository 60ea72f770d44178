package me.velmevex.library.entity.type_2_9_3;

public enum ConnectedType_2_9_3 {
    user,//        유저 프로필
    badge,//        유저 뷰티레벨 탭
    badges,//        나의 뷰티 레벨 리스트
    order,//        주문 내역
    cancel,//       취소 내역
    purchased_qa,// UNPA Deals QA
    notice,//       공지사항
    user_commerce,//      커머스 유저 프로필
    talk,//        유저 수다 탭
    question,//        유저 수다 탭 질문
    answer,//        유저 수다 탭 답변
    review,//        유저 리뷰 탭 일반 리뷰
    powerreview,//        유저 리뷰 탭 파워 리뷰
    minireview,//        유저 리뷰 탭 미니 리뷰
    beautyshot,//        뷰티샷 상세
    brandtip,//        브랜드팁 상세
    beautytip,//        베로그 상세
    goodscomment,//    UNPA Deals 리뷰
    disreview, // 글로벌 리뷰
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
    brandshop,//       브랜드샵
    coupon,//       Coupon Reward 상세
    coupon_commerce, // 쿠폰리뷰 커머스 상품
    cc_deal,//       크리에이터 숍 상품 상세
    special_deal,//  UNPA Deals 카테고리 전체
    user_level_page, // 내 상세 정보
    search_sns,//    SNS 검색
    search_commerce,//    커머스 검색
    point;//   포인트적립
}
