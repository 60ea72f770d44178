package me.velmevex.library.entity.type_1_1;

/**
 * all is a value of its own, listed beside the three specific categories.
 */
public enum BeautyShotCategory_1_1 {
    all,//        전체
    makeup,//       메이크업
    nail,//        네일
    hair;//        헤어
}
