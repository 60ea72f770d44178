/*
 * Review kinds, each with an integer code from 0 (all) to 2.
 */
package me.velmevex.library.entity.type;

public enum ReviewType {
	all(0),
	review(1),
	minireview(2)
	;

	private int value;
	
	private ReviewType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
