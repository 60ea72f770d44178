package me.velmevex.library.entity.type_2_9_8;

/**
 * forum_unpa and forum_unpacosmetics sit before the China group. This shifts every later ordinal
 * by two against TalkCategory_2_9_2, so forum_unpa_lab_1 moves from 29 to 31.
 */
public enum TalkCategory_2_9_8 {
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
    forum_unpa,//  UNPA_KOREA
    forum_unpacosmetics, //UNPACOSMETICS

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
    forum_unpa_lab_1,
    /**
     * The trailing comma after the last constant is legal Java.
     */
    forum_lifestyle_tip,
}
