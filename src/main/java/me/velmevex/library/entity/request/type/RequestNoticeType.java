/*
 * Declares three constants, and name() on each gives its identifier exactly as spelled.
 */
package me.velmevex.library.entity.request.type;

public enum RequestNoticeType {
    limit, cursor, noticeType
}
