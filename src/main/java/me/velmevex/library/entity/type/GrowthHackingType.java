/*
 * A single constant, ShareKakatalk, with no behavior of its own.
 */
package me.velmevex.library.entity.type;

public enum GrowthHackingType {
	ShareKakatalk
}
