package me.velmevex.library.entity.type_2_9_2;

/**
 * Same order as TalkCategory_2_9_1, with forum_unpa_lab_1 appended at ordinal 29, so all earlier
 * ordinals match. valueOf is case-sensitive.
 */
public enum TalkCategory_2_9_2 {
    /**
     * General
     */
    all,//    모두
    forum_anonymous,//        익명의 포치들
    forum_thirty,//        30대의 포치들
    forum_twenty,//        20대의 포치들
    forum_teenage,//        10대의 포치들
    forum_openPouch,//        오픈포치
    forum_diet,//        다이어트 고민
    forum_date,//        데이트 고민
    forum_fashion,//        패션 피드백
    forum_follow,//        따라하기
    forum_humor,//        개그유니스
    forum_entertainment,//        엔터테인먼트 리뷰
    forum_share,//        고민공유

    /**
     * China
     */
    forum_openPouch_CN,
    forum_fashion_CN,
    forum_date_CN,
    forum_diet_CN,
    forum_procedure_CN,
    forum_follow_CN,
    forum_entertainment_CN,
    forum_travel_CN,

    /**
     * Taiwan
     */
    forum_openPouch_TW,
    forum_fashion_TW,
    forum_date_TW,
    forum_diet_TW,
    forum_procedure_TW,
    forum_follow_TW,
    forum_entertainment_TW,
    forum_travel_TW,

    /**
     * LAB
     */
    forum_unpa_lab_1;
}
