/*
 * Declares four constants, all-lowercase identifiers that name() returns unchanged.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetArticle {
    otherarticlecount, useruuid, commentcount, goodscount
}
