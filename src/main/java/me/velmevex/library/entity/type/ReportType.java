/*
 * Three things that can be reported: article, comment or chat.
 */
package me.velmevex.library.entity.type;

public enum ReportType {
	article, comment, chat
}
