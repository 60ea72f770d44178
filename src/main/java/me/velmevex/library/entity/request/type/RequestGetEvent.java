/*
 * Declares two constants, and name() keeps the underscore in user_uuid.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetEvent {
    commentcount, user_uuid
}
