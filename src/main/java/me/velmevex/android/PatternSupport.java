/*
 * Holds a regular expression matching one or more Unicode letters.
 */
package me.velmevex.android;

public class PatternSupport {
	public final static String UNICODE_CHARACTER_CLASS = "\\p{L}+";	
}
