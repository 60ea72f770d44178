package me.velmevex.library.entity.type_2_9_3;

public enum BeautyTipCategory_2_9_3 {
    all,// (전체)
    makeup,// (메이크업)
    skincare,// (스킨케어)
    /**
     * hairAndBody is camelCase, and valueOf matches only that exact spelling.
     */
    hairAndBody,// (헤어/바디)
    nail,// (네일)
    etc// (기타)
}
