/*
 * Keys allowed in the query-string map passed to ListManager.query.
 */
package me.velmevex.library.sns.list.request.type;

public enum RequestQueryListable {
    exceptPredefine,
}
