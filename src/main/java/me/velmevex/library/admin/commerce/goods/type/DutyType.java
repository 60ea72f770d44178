package me.velmevex.library.admin.commerce.goods.type;

/**
 * none is a real constant for goods with no duty; a null field means no type was set at all.
 */
public enum DutyType {
    tax, // 과세
    taxfree, // 면세
    small, // 간이과세
    none, // 부과세품, 매입불가 등
}
