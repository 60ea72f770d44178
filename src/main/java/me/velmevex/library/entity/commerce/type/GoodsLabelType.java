/*
 * Lists product label kinds, each carrying a numeric code and whether a seller may edit it; unlike
 * its sibling enums it is not Parcelable.
 */
package me.velmevex.library.entity.commerce.type;

/**
 * 상품 라벨 타입
 *
 * */
public enum GoodsLabelType {

    /**
     * Codes run from 1 to 8 in declaration order.
     */
    sale(1,false),
    coupon(2,false),
    additional_coupon(3,false),
    only_unpa(4,true),
    free_shipment(5,false),
    one_plus_one(6,true),
    md_recommend(7,true),
    gift_package(8,true);

    private int value;

    /** 셀러 Editable 여부 */
    private boolean isSellerEditable;

    private GoodsLabelType(int value,boolean isSellerEditable) {
        this.value = value;
        this.isSellerEditable = isSellerEditable;
    }

    public int getValue() {
        return value;
    }

    public boolean getIsSellerEditable() {
        return isSellerEditable;
    }
}
