/*
 * Keys of the parameter map that PlusEventManager.read turns into its query string.
 */
package me.velmevex.library.sns.plusevent.entity.request.type;

public enum RequestGetPlusEvent {
    commentcount,
    useruuid
}
