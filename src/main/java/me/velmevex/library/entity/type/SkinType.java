/*
 * Five skin types, from normal to combination.
 */
package me.velmevex.library.entity.type;

public enum SkinType {
	normal,
	oily,
	dry,
	sensitive,
	combination
}
