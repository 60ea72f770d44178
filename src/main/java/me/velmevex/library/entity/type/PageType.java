/*
 * Two page kinds: page or story.
 */
package me.velmevex.library.entity.type;

public enum PageType {
	page, story
}
