/*
 * Marks objects that hold something to give back through release.
 */
package me.velmevex.library.security.util;

public interface Releasable {
    void release();
}
