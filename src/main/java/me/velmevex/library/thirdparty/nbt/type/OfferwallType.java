/*
 * Offerwall sources a completed campaign can be tagged with; the constant names serve as the
 * values.
 */
package me.velmevex.library.thirdparty.nbt.type;

public enum OfferwallType {
    nbt,
    tnk
}
