package me.velmevex.library.entity.type_2_0;

/**
 * Same order as ConnectedType_1_2 for the first seventeen names, with four appended, so ordinals 0
 * to 16 agree.
 */
public enum ConnectedType_2_0 {
    talk,//        수다
    question,//        질문
    answer,//        답변
    review,//        작성리뷰
    powerreview,//    파워리뷰
    minireview,//     미니리뷰
    beautyshot,//        뷰티샷
    brandtip,//        브랜드 푸치꿀템
    beautytip,//        뷰티 푸치꿀템
    product,//        제품
    brand,//        브랜드
    event,//        이벤트
    page,//        페이지
    weblink,//        웹링크
    badge,//        뷰티 레벨
    user,//        프로필
    salealarm,//        할인정보 알림설정
    goods,//       UNPA Deals
    brandshop,//       브랜드샵(브랜드 탭)
    webview,//     웹뷰링크
    coupon;//       Coupon Reward
}
