/*
 * Declares four constants, and name() on each gives its identifier text.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetReports {
    reportType, cursor, reportUuid, isAll
}
