package me.velmevex.library.admin.commerce.calculation.request.type;

/**
 * Action requested for a settlement; stored in RequestFunctionSaleCalculation.type.
 */
public enum RequestFunctionSaleCalculationType {
    restore, // 복구
    issue, // 산출
    modify, // 수정
    carriedOver, // 이월
    confirm // 확정
}
