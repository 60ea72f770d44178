/*
 * Declares query keys for reserved pushes; its only constant is yyyyMM.
 */
package me.velmevex.library.reservedpush.request.type;

public enum RequestQueryReservedPushes {

    yyyyMM

}
