/*
 * Declares four constants, all-lowercase identifiers that name() returns as written.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetBrand {
    brandtipcount, productcount, saleinfos, useruuid
}
