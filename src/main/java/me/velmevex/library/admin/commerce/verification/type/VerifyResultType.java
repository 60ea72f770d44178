package me.velmevex.library.admin.commerce.verification.type;

/**
 * Constant names are their string form via name(), so renaming one changes that value.
 */
public enum VerifyResultType {
    ok,
    dif_price,
    dif_status,
    no_order,
    carried_over,
    anonymous_bank_cancel, //이전 동명이인 환불요청건
    previous_order//이전 취소주문
}
