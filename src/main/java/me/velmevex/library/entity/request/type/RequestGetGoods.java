/*
 * Declares constants whose name() text mixes all-lowercase identifiers with camel-case ones such
 * as sellingState.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetGoods {
    search, firstcategory, secondcategory, thirdcategory, useruuid, branduuid, brandname, productuuid, sellingState, isFreeShipment, priceRanges, goodsLabel, connectedDeals, order, limit, cursor
}
