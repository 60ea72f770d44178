package me.velmevex.library.admin.commerce.goods.type;

/**
 * Only two values. Any area with limits, such as Jeju, is specific rather than all.
 */
public enum ShipmentAvailableArea {
    all, // 전국 무료
    specific // 제주 등 특정 지역
}
