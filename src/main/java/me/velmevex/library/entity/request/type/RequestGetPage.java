/*
 * Declares a single constant, and name() gives its identifier text.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetPage {
    commentcount
}
