/*
 * Declares four constants, and name() on each gives its identifier exactly as spelled.
 */
package me.velmevex.library.entity.request.personalization;

public enum RequestGetBestProducts {
    language,
    startPeriod,
    endPeriod,
    limit
}
