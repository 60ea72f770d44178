/*
 * Keys of the parameter map that PlusEventManager.query and managerQuery turn into query strings.
 */
package me.velmevex.library.sns.plusevent.entity.request.type;

public enum RequestGetPlusEvents {
    limit,
    cursor,
    uuids,
    useruuid
}
