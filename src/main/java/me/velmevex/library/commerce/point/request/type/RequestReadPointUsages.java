/*
 * Lists the request parameter names limit, cursor and pointType used when reading point usages.
 */
package me.velmevex.library.commerce.point.request.type;

public enum RequestReadPointUsages {
	limit,
	cursor,
	pointType
}
