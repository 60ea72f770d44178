/*
 * Allowed query keys for ChangeLogsManager.list: cursor and limit.
 */
package me.velmevex.library.admin.commerce.changelogs.request.type;

public enum RequestGetChangeLogs {
    cursor,
    limit
}
