/*
 * Three skin tone constants.
 */
package me.velmevex.library.entity.type;

public enum SkinTone {
	tone13, tone21, tone23
}
