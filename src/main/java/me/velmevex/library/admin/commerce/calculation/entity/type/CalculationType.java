package me.velmevex.library.admin.commerce.calculation.entity.type;

/**
 * Settlement states; constant names are kept exactly as written, underscore included.
 */
public enum CalculationType {
    confirmed, // 정산 확정
    not_confirmed, // 판매분 정산
    carriedOver      // 이월
}
