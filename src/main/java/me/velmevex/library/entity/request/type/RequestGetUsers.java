/*
 * Declares six constants, and name() on each gives its identifier with its casing kept.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetUsers {
    useruuid, search, limit, cursor, isRandom, behaviorPointType
}
