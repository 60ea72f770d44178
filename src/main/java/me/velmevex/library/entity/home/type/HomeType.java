/*
 * Lists the four home kinds; each lowercase constant name is its identifier.
 */
package me.velmevex.library.entity.home.type;

public enum HomeType {
	sns,
	commerce,
	ranking,
	sns_fixed
}
