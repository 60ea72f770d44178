/*
 * Declares two constants, and name() keeps the underscore in federated_ids.
 */
package me.velmevex.library.entity.request.type;

public enum RequestGetFederatedUsers {
    useruuid, federated_ids
}
