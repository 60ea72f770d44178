/*
 * Lists the content kinds a like can target, from articles to pages.
 */
package me.velmevex.library.entity.type;

public enum LikeType {
	articles,
	products,
	brands,
	goods,
	plusevents,
	comments,
	pages
	;
}
