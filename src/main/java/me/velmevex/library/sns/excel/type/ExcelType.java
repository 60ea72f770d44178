/*
 * Kinds a RequestExcel can name; Jackson writes an enum by name(), so each lowercase constant is
 * the exact JSON token.
 */
package me.velmevex.library.sns.excel.type;

public enum ExcelType {
    products,
    brands,
    goods_cosmetic,
    goods_appliance,
    goods_etc,
    plusevents,
    plussaleinfos,
    address,
    shipping,
    returning,
    exchanging,
    shipping_exchange,
    master_sale_by_goods,
    master_sale_by_order,
    seller_sale_by_goods,
    master_sale_calculation,
    seller_sale_calculation,
    coupon_random_numbers,
    cps,
    goods_comment,
}
