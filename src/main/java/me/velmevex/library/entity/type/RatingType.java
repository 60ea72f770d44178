/*
 * Two things that can be rated: product or goodscomment.
 */
package me.velmevex.library.entity.type;

public enum RatingType {
	product, goodscomment
}
