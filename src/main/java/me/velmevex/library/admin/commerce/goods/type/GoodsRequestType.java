package me.velmevex.library.admin.commerce.goods.type;

/**
 * Price-only edits are modifyPrice; every other edit is modifyEtc, so the two never overlap.
 */
public enum GoodsRequestType {
    temporaryStore, // 리스트에 보이지 않지만 제출된 상품
    create, // 신규 상품
    modifyPrice, // 상품 가격만 수정
    modifyEtc // 가격 빼고 수정
}
