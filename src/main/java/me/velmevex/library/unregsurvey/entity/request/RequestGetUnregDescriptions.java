/*
 * Allowed keys for the descriptions query; QueryString.fromMap writes each constant name as a
 * parameter name.
 */
package me.velmevex.library.unregsurvey.entity.request;

public enum RequestGetUnregDescriptions {
    limit,
    cursor
}
