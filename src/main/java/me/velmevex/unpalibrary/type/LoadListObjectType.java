/*
 * Marks how a list load runs: refresh, load next, or none.
 */
package me.velmevex.unpalibrary.type;

public enum LoadListObjectType {
    REFRESH,
    LOAD_NEXT,
    NONE
}
