/*
 * Four plain constants with no parcel support of their own.
 */
package me.velmevex.library.entity.product;

public enum ProductMatchingInfoType {
    like,
    scrap,
    review,
    rating;
}
