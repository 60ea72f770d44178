package me.velmevex.library.entity.type_1_2;

/**
 * talk is ordinal 0 here but 2 in ConnectedType_2_3, so map between versions by name.
 */
public enum ConnectedType_1_2 {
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
    salealarm;//        할인정보 알림설정
}
