/*
 * Declares constants, and name() on each gives its identifier with its casing kept.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetProducts {
    firstcategory, secondcategory, search, order, limit, cursor, useruuid, onlyProduct, withAd, containDiscontinued, branduuid, uuids
    }
