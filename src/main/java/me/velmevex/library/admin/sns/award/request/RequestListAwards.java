/*
 * Declares four enum constants: limit, cursor, awardType and year.
 */
package me.velmevex.library.admin.sns.award.request;

public enum RequestListAwards {
    limit,
    cursor,
    awardType,
    year

}
