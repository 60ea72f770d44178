/*
 * Content kinds whose comments can be requested.
 */
package me.velmevex.library.entity.type;

public enum RequestGetCommentType {
	articles, events, pages, plusevents, deals
}
